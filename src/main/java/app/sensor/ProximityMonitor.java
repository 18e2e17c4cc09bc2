package app.sensor;

import android.hardware.Sensor;

import app.events.EventType;
import app.glimpse.util.TaggedPair;
import app.settings2.GlobalState;

/** Hands each proximity reading to its listener as NEAR or FAR with a ProximityEvent. */
public final class ProximityMonitor extends ProximitySensorListener {
    public ProximityMonitor(GlobalState context, TaggedPair sensorInfo, String tag) {
        super(context, sensorInfo, tag);
    }

    @Override
    public final void onNearChanged(boolean isNear, float distance, float threshold, long timestamp) {
        // The listener is read once, so a concurrent clear cannot turn the call into a null call.
        final SensorListener listener = sensorListener;
        if (listener != null) {
            // sensorInfo.second must be the platform Sensor, or this cast throws. Its maximum
            // range is read on every reading.
            final Sensor sensor = (Sensor) sensorInfo.second;
            listener.onSensorEvent(isNear ? EventType.NEAR : EventType.FAR,
                    new ProximityEvent(distance, timestamp, sensor.getMaximumRange()));
        }
    }
}
