/*
 * Shows live proximity readings as lines in the inherited log view. A monitor is built once in
 * onCreate if a proximity sensor exists. onResume sets this fragment as its listener, registers it
 * and appends the sensor's name. onPause clears the listener and unregisters it. The copy action
 * empties the view, and refresh exports it as "sensor-prox".
 */
package de.rallero.glimpse.ui.fragments

import android.os.Bundle
import android.os.SystemClock
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import app.device.Sensors
import app.glimpse.util.TaggedPair
import app.sensor.ProximityMonitor
import app.ui.navigation.BaseFragmentActivity as ScreenHost
import app.sensor.ProximityEvent
import app.events.EventType as SensorEvent
import app.sensor.SensorListener
import app.settings2.GlobalState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Proximity Sensor Value Viewer
 */
class ShowProximitySensorFragment : BaseShowLogBufferFragment(), SensorListener {

    // Sensor monitor
    var proximityMonitor: ProximityMonitor? = null


    // Create sensors
    @Override
    override fun onCreate(inBundle: Bundle?) {
        super.onCreate(inBundle)

        val globalState = GlobalState.getGlobalState()
        // Without a proximity sensor no monitor exists and the screen shows no readings.
        val prox = Sensors.getHelper(App.context).proximity

        proximityMonitor =
            if (prox != null)
                ProximityMonitor(globalState, prox, "ProximityMonitor")
            else
                null
    }


    // On pause
    override fun onPause() {
        super.onPause()

        proximityMonitor?.sensorListener = null
        proximityMonitor?.unregister()
    }


    // On resume
    override fun onResume() {
        super.onResume()

        // The listener is set before registering, so the first reading already has a receiver.
        proximityMonitor?.sensorListener = this
        proximityMonitor?.register()

        val sensors = Sensors.getHelper(App.context)

        // The name is appended on every resume, so returning to the screen adds it again after the
        // earlier readings.
        sensors.proximity?.let { logView()?.append(it.getSensorName() + "\n") }
    }


    // On menu action copy clicked
    override fun onCopyClick(view: ScreenHost) {
        logView()?.text = null
    }

    override fun onSensorEvent(event: SensorEvent, reading: TaggedPair?) {
        var text = SimpleDateFormat("HH-mm-ss-SSS", Locale.ROOT).format(Date()) + ": "
        // A null reading or one of another type makes this cast throw.
        val proximity = reading as ProximityEvent
        // dt is the reading's timestamp minus the current elapsedRealtimeNanos, divided by 1000 to
        // give microseconds. A reading stamped 2,000,000 ns before now prints "dt=-2000 us". The
        // event type is appended after the arrow.
        text += String.format(Locale.ROOT, "%2.1f dt=%d us (max %2.1f) -> %s\n", proximity.distance, (proximity.timestamp - SystemClock.elapsedRealtimeNanos()) / 1000, proximity.maximumRange, event)
        logView()?.append(text)
        binding?.let { it.root.smoothScrollTo(0, it.scrollView.bottom) }
    }

    // On construction of this fragment's menu
    override fun onCreateOptionsMenu(view: ScreenHost) {
        view.hideEditItem()
        view.hideHelpItem()
        view.setTitle(R.string.menu_title__proximity_sensor)
    }


    // On menu action refresh clicked
    override fun onRefreshClick(view: ScreenHost) = exportLog("sensor-prox")
}
