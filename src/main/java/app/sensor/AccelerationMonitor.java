package app.sensor;

import app.events.EventType;
import app.events.MotionSensorData;
import app.glimpse.util.TaggedPair;
import app.settings2.GlobalState;

/**
 * Runs the acceleration sensor while a listener is set and hands it each movement over the
 * threshold of the current sensitivity level as MOVED.
 */
public final class AccelerationMonitor extends ThresholdSensorListener {
    public AccelerationMonitor(GlobalState context, TaggedPair sensorInfo, String tag) {
        super(context, sensorInfo, tag);
    }

    /** Tries another sensitivity level (0..2) until the sensor is registered again. */
    public final void setMode(int mode) {
        setSensitivity(mode);
    }

    @Override
    public final void onThresholdExceeded(float acceleration, float[] values) {
        // The listener is read once into a local, so one cleared by another thread between the
        // check and the call is not called as null.
        final SensorListener listener = sensorListener;
        if (listener != null) {
            final var reading = new MotionSensorData();
            reading.value = acceleration;
            // The values are copied, so the reading keeps its numbers if the caller reuses its
            // array.
            reading.data = values.clone();
            listener.onSensorEvent(EventType.MOVED, reading);
        }
    }
}
