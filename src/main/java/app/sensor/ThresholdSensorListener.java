package app.sensor;

import app.glimpse.util.TaggedPair;

import android.hardware.SensorEvent;

import java.util.Locale;

import app.log.Logger;

import app.settings2.GlobalState;

/**
 * Base class for listeners which should get notified when motion exceeds a threshold level
 */
public abstract class ThresholdSensorListener extends BaseSensorListener {
    /**
     * Thresholds in units of squared standard gravity; a higher index means a lower threshold and
     * thus more sensitivity.
     */
    public final float[] sensitivityLevels = new float[]{3.5f, 2, 1.2f};
    public double threshold;

    public ThresholdSensorListener(GlobalState context, TaggedPair sensorInfo, String tag) {
        super(context, sensorInfo, tag);
    }

    @Override
    public final void register() {
        if (!registered) {
            // Sensitivity is reloaded from settings only when actually registering, not on a
            // redundant call.
            setSensitivity(context.getSettings().sensitivity.getValue());
        }
        super.register();
    }

    /**
     * Configures the sensitivity level.
     * <p>
     * Level 0 will configure the listener to trigger only on rather sharp movements.
     * Higher levels will allow the listener to trigger on changes which are less pronounced.
     *
     * @param level The desired sensitivity level
     */
    public final void setSensitivity(int level) {
        // Out-of-range levels are clamped rather than rejected, e.g. 5 becomes 2 and -1 becomes 0.
        if (level < 0) {
            level = 0;
        }
        if (level >= sensitivityLevels.length) {
            level = sensitivityLevels.length - 1;
        }
        Logger l = context.logger;
        l.log(tag, "tune sensitivity=" + level);
        threshold = sensitivityLevels[level];
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {

        // Drops events delivered after unregister but still queued.
        if (!registered)
            return;

        // compute squared length of vector and divide by squared standard gravity
        float a = (
                event.values[0] * event.values[0] +
                        event.values[1] * event.values[1] +
                        event.values[2] * event.values[2]
        ) / 96.17039F;

        // ignore events with insignificant acceleration
        if (a < threshold)
            return;

        // The comparison works on squared magnitudes, so level 0 (3.5) needs about 1.87 g of
        // acceleration.
        Logger l = context.logger;
        if (l.isVerbose()) {
            l.log(tag, String.format(
                    Locale.ROOT,
                    "event: %2.1f %2.1f %2.1f (acc %2.1f)",
                    event.values[0],
                    event.values[1],
                    event.values[2],
                    a
            ));
        }

        onThresholdExceeded(a, event.values);
    }

    public abstract void onThresholdExceeded(float acceleration, float[] values);

}
