package app.filters;

/**
 * Judges a run of orientation readings for an OrientationSensorListener. update() answers 1 to go
 * on, 3 when the run ends without result (TERMINATE) and 4 when the target is reached (TARGET).
 */
public interface OrientationTracker {
    /**
     * FilterChain stops on any value other than CONTINUE, so update must return one of these
     * three.
     */
    int CONTINUE = 1;
    int TERMINATE = 3;
    int TARGET = 4;

    /** Starts a new run at the given elapsedRealtime (ms). */
    void start(long timestamp);

    /** Whether readings are judged now: from start() until the run ended. */
    boolean isActive();

    int update(SensorReading reading);
}
