package app.filters;

/** One orientation reading in whole degrees; timestamp in ms of the elapsedRealtime clock. */
public final class SensorReading {
    public int azimuth;
    public int pitch;
    public int roll;
    public long timestamp;

    /**
     * Copies the values, not the reference, so a filter's stored reading stays fixed while the
     * current one changes.
     */
    public final void set(SensorReading other) {
        azimuth = other.azimuth;
        pitch = other.pitch;
        roll = other.roll;
        timestamp = other.timestamp;
    }
}
