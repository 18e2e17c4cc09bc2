package app.filters;

/**
 * Reaches its target when the phone is handled: its pitch or roll moves more than THRESHOLD
 * degrees away from the first reading of the run, which reading keeps.
 */
public final class InteractionFilter implements OrientationTracker {
    public static final int THRESHOLD = 20;

    public SensorReading reading;
    public boolean hasReference;

    @Override
    public void start(long timestamp) {
        hasReference = false;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public int update(SensorReading current) {
        if (!hasReference) {
            hasReference = true;
            // reading must be assigned before the first update, because set copies into it.
            reading.set(current);
            return CONTINUE;
        }
        // For example, with reference pitch 10, a current pitch of 31 differs by 21, above 20, so
        // the target is reached. A difference of exactly 20 does not count.
        return Math.abs(current.pitch - reading.pitch) > THRESHOLD
                || Math.abs(current.roll - reading.roll) > THRESHOLD ? TARGET : CONTINUE;
    }
}
