package de.rallero.glimpse.ui.activities;

import android.os.Bundle;
import android.view.View;

import de.rallero.glimpse.service.sensorevents.ProximityListener;
import de.rallero.glimpse.service.sensors.SensorRegistrar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a window with streamed data of the acceleration sensor.
 */

public class ShowAccelerationSensor extends BaseShowLogBuffer
        implements ProximityListener {

    /* Listener registration for the acceleration sensor. */
    private SensorRegistrar sensorListener;

    /**
     * Logs each reading as three axis values plus accuracy, one line each.
     */
    @Override
    public void onSensorEvent(ProximityZone newZone, ProximityReading reading) {
        // Locale.ROOT keeps '.' as the decimal sign whatever the device locale; 9.81 prints as
        // "9.8".
        String time = new SimpleDateFormat("HH-mm-ss-SSS", Locale.ROOT).format(new Date()) + ": ";
        // Only acceleration readings are expected here; any other reading type throws a
        // ClassCastException.
        AccelerationEvent data = (AccelerationEvent) reading;
        String str = String.format(Locale.ROOT, "%2.1f %2.1f %2.1f (acc %2.1f)\n",
                data.values[0], data.values[1],
                data.values[2], data.accuracy);
        appendLogText(time + str);
    }

    @Override
    protected void initClickListeners() {
        super.initClickListeners();
        setClearVisibility(View.VISIBLE);
        setEmailVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorListener = new SensorRegistrar();
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause so no events arrive once the window is paused.
        sensorListener.setListener(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, paired with the removal in onPause.
        sensorListener.setListener(this);
    }
}
