package app.sensor;

import app.events.EventType;
import app.glimpse.util.TaggedPair;

/**
 * Receives the readings of a sensor monitor on the main thread: MOVED with a MotionSensorData
 * from an AccelerationMonitor, NEAR or FAR with a ProximityEvent from a ProximityMonitor.
 */
public interface SensorListener {
    /**
     * The reading's type depends on event: MotionSensorData for MOVED, ProximityEvent for NEAR and
     * FAR.
     */
    void onSensorEvent(EventType event, TaggedPair reading);
}
