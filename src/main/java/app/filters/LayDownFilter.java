package app.filters;

/**
 * Reaches its target once the phone has lain flat, face up or face down, for HOLD_MS without
 * moving more than TOLERANCE degrees from where it came to rest. reading keeps that rest position.
 */
public final class LayDownFilter implements OrientationTracker {
    public static final int FLAT = 10;
    public static final int TOLERANCE = 5;
    public static final long HOLD_MS = 2000;

    public SensorReading reading;
    public boolean resting;

    @Override
    public void start(long timestamp) {
        resting = false;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public int update(SensorReading current) {
        // Pitch must be within 10 of 0, and roll within 10 of 0 or of 180 either way. Roll 175
        // (face down) counts; roll 15 does not.
        boolean flat = Math.abs(current.pitch) <= FLAT
                && (Math.abs(current.roll) <= FLAT || Math.abs(current.roll) >= 180 - FLAT);
        if (!flat) {
            resting = false;
            return CONTINUE;
        }
        // Comparing absolute rolls lets a face-down phone read 179 then -179 without restarting
        // the hold.
        if (!resting || Math.abs(current.pitch - reading.pitch) > TOLERANCE
                || Math.abs(Math.abs(current.roll) - Math.abs(reading.roll)) > TOLERANCE) {
            resting = true;
            reading.set(current);
            return CONTINUE;
        }
        // For example, at rest since 1000 ms, a reading at 3000 ms reaches the target and one at
        // 2999 does not.
        return current.timestamp - reading.timestamp >= HOLD_MS ? TARGET : CONTINUE;
    }
}
