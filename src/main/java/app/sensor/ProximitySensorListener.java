/*
 * Reduces proximity events to a near/far decision. It drops events while unregistered or when
 * accuracy is below medium, and logs each event first when verbose. It then hands the decision
 * with the raw distance, threshold and timestamp to onNearChanged.
 */
package app.sensor;

import app.glimpse.util.TaggedPair;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.Locale;

import app.log.Logger;

import app.settings2.GlobalState;

public abstract class ProximitySensorListener extends BaseSensorListener {
    public ProximitySensorListener(GlobalState context, TaggedPair sensorInfo, String tag) {
        super(context, sensorInfo, tag);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Events still in flight after unregister are ignored.
        if (!registered)
            return;

        float fraction = 0.8f;
        // Near means below 80% of the sensor's maximum range. With a 5.0 range the threshold is
        // 4.0: a reading of 0 is near, and 5.0 is far.
        float threshold = fraction * event.sensor.getMaximumRange();
        boolean isNear = event.values[0] < threshold;

        Logger l = context.logger;
        if (l.isVerbose()) {
            l.log(tag, String.format(
                    Locale.ROOT,
                    "event: %2.1f (max %2.1f) accuracy=%d -> isNear=%s",
                    event.values[0],
                    threshold,
                    event.accuracy,
                    Boolean.toString(isNear)
            ));
        }

        // we don't really trust poor accuracy readings from the sensor
        if (event.accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
            // Logging happens before this check, so rejected low-accuracy readings still appear in
            // the verbose log.
            return;
        }

        onNearChanged(isNear, event.values[0], threshold, event.timestamp);
    }

    public abstract void onNearChanged(boolean isNear, float distance, float threshold, long timestamp);
}
