/*
 * Base for the app's sensor listeners. It takes the SensorManager from sensorInfo.first and the
 * Sensor from sensorInfo.second. Reporting mode decides between a one-shot trigger request and a
 * continuous listener. The registered flag makes register and unregister idempotent, and
 * subclasses supply onSensorChanged. Subclasses may override register, and start picks that
 * override up.
 */
package app.sensor;

import app.glimpse.util.TaggedPair;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import app.log.Logger;

import app.settings2.GlobalState;

public abstract class BaseSensorListener extends TriggerEventListener implements SensorEventListener {
    public final GlobalState context;
    public final TaggedPair sensorInfo;
    public final String tag;
    public final boolean triggerMode;
    public boolean registered;
    /** The monitors' listener: AccelerationMonitor and ProximityMonitor hand it their readings. */
    public SensorListener sensorListener;

    public BaseSensorListener(GlobalState context, TaggedPair sensorInfo, String tag) {
        this.context = context;
        this.sensorInfo = sensorInfo;
        this.tag = tag;
        Sensor sensor = (Sensor) sensorInfo.second;
        // Only a one-shot reporting mode selects trigger handling. A null sensor falls back to the
        // special-trigger mode, which is not one-shot, so it takes the continuous path.
        triggerMode = (sensor == null ? Sensor.REPORTING_MODE_SPECIAL_TRIGGER : sensor.getReportingMode()) == Sensor.REPORTING_MODE_ONE_SHOT;
    }

    /** Setting a listener starts the sensor, null stops it. */
    public final void setSensorListener(SensorListener listener) {
        sensorListener = listener;
        if (listener != null) {
            register();
        } else {
            unregister();
        }
    }

    public void start() {
        register();
    }

    public void stop() {
        unregister();
    }

    public void register() {
        if (!registered) {
            Logger l = context.logger;
            l.log(tag, "register " + sensorInfo.getSensorName());
            SensorManager sm = (SensorManager) sensorInfo.first;
            // The flag is set before the manager null check. With no manager the listener still
            // counts as registered, and a later unregister clears it without calling the platform.
            registered = true;
            if (triggerMode) {
                if (sm != null)
                    sm.requestTriggerSensor(this, (Sensor) sensorInfo.second);
            } else {
                // SENSOR_DELAY_GAME sets the sampling rate. The null Handler leaves the delivery
                // thread to the platform default.
                if (sm != null)
                    sm.registerListener(this, (Sensor) sensorInfo.second, SensorManager.SENSOR_DELAY_GAME, null);
            }
        }
    }

    public void unregister() {
        if (registered) {
            // The flag is cleared first, so this block runs once per register, even if the
            // platform call fails.
            registered = false;
            Logger l = context.logger;
            l.log(tag, "unregister " + sensorInfo.getSensorName());
            SensorManager sm = (SensorManager) sensorInfo.first;
            if (triggerMode) {
                if (sm != null)
                    sm.cancelTriggerSensor(this, (Sensor) sensorInfo.second);
            } else {
                if (sm != null)
                    sm.unregisterListener(this);
            }
        }
    }

    /**
     * Accuracy changes are ignored here. Subclasses can only read accuracy per event.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onTrigger(TriggerEvent event) {
        // A one-shot sensor disarms itself after it fires. Clearing the flag lets the next
        // register call request the trigger again.
        registered = false;
    }
}
