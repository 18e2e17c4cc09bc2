package app.filters;

import java.util.ArrayList;

/**
 * Passes each reading through its filters in order: the first filter that does not answer
 * CONTINUE decides, and the run ends with it.
 */
public final class FilterChain implements OrientationTracker {
    public final ArrayList<OrientationTracker> filters = new ArrayList<>();
    public boolean active;

    @Override
    public void start(long timestamp) {
        active = true;
        // Every filter restarts along with the chain, so none carries its reference over from the
        // last run.
        for (OrientationTracker filter : filters) {
            filter.start(timestamp);
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public int update(SensorReading reading) {
        for (OrientationTracker filter : filters) {
            int result = filter.update(reading);
            // The first non-CONTINUE answer ends the run. Later filters get no reading, and active
            // stays false until the next start.
            if (result != CONTINUE) {
                active = false;
                return result;
            }
        }
        return CONTINUE;
    }
}
