package de.rallero.glimpse.ui.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import de.rallero.glimpse.service.sensorevents.ProximityListener;
import de.rallero.glimpse.service.sensors.ProximityListenerHub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a window with streamed data of the proximity sensor.
 */

public class ShowProximitySensor extends BaseShowLogBuffer
        implements ProximityListener {

    /* Listener for the proximity sensor. */
    private ProximityListenerHub proximityListener;


    @Override
    public void onSensorEvent(ProximityZone newZone, ProximityReading reading) {
        // Time of day as hours-minutes-seconds-milliseconds, with '-' as the separator.
        String time = new SimpleDateFormat("HH-mm-ss-SSS", Locale.ROOT).format(new Date()) + ": ";
        DistanceReading data = (DistanceReading) reading;
        // dt is the event timestamp minus the current elapsed time, in microseconds. A reading
        // taken 2,000,000 ns earlier prints dt=-2000 us.
        String str = String.format(Locale.ROOT, "%2.1f dt=%d us (max %2.1f) -> %s\n",
                data.distance, (data.timestamp - SystemClock.elapsedRealtimeNanos()) / 1000L,
                data.maxRange, newZone);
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
        proximityListener = new ProximityListenerHub();
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause so no events arrive once the window is paused.
        proximityListener.setListener(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, paired with the removal in onPause.
        proximityListener.setListener(this);
    }
}
