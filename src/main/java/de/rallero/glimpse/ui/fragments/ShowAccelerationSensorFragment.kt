/*
 * Shows live acceleration readings as timestamped lines in the log view inherited from
 * BaseShowLogBufferFragment. A monitor is built once in onCreate if the device has an acceleration
 * sensor. onResume makes this fragment its listener and onPause removes it, so lines are only
 * added while the screen is in front. The copy action empties the lines, and the refresh action
 * exports them as "sensor-accel".
 */
package de.rallero.glimpse.ui.fragments

import android.os.Bundle
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import app.device.Sensors
import app.glimpse.util.TaggedPair
import app.sensor.AccelerationMonitor
import app.ui.navigation.BaseFragmentActivity as ScreenHost
import app.events.MotionSensorData as AccelerationEvent
import app.events.EventType as SensorEvent
import app.sensor.SensorListener
import app.settings2.GlobalState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acceleration Sensor Value Viewer
 */
class ShowAccelerationSensorFragment : BaseShowLogBufferFragment(), SensorListener {

    // Sensor monitor
    var accelerationMonitor: AccelerationMonitor? = null


    // Create sensors
    @Override
    override fun onCreate(inBundle: Bundle?) {
        super.onCreate(inBundle)

        val globalState = GlobalState.getGlobalState()
        val accel = Sensors.getHelper(App.context).acceleration

        // Without an acceleration sensor the monitor stays null, so every later ?. call on it does
        // nothing and the screen shows no readings.
        accelerationMonitor =
            if (accel != null)
                AccelerationMonitor(globalState, accel, "AccelerationMonitor")
            else
                null
    }


    // On pause
    override fun onPause() {
        super.onPause()

        // Removing the listener stops onSensorEvent from appending while the screen is not in
        // front.
        accelerationMonitor?.setSensorListener(null)
    }


    // On resume
    override fun onResume() {
        super.onResume()


        accelerationMonitor?.setSensorListener(this)

        val view = activity
        if (view is ScreenHost) {
            view.hideEditItem()
            view.hideHelpItem()
        }
    }


    // On menu action copy clicked
    override fun onCopyClick(view: ScreenHost) {
        logView()?.text = null
    }

    override fun onSensorEvent(event: SensorEvent, reading: TaggedPair?) {
        // The time is taken when the event is handled, and Locale.ROOT keeps the digits fixed, for
        // example "14-05-09-123: ".
        var text = SimpleDateFormat("HH-mm-ss-SSS", Locale.ROOT).format(Date()) + ": "
        // A null reading or one of another type makes this cast throw.
        val acceleration = reading as AccelerationEvent
        // Prints the three data values and the value field with one decimal each. For example,
        // 0.12, 9.81, -0.34 and 9.8 give "0.1 9.8 -0.3 (acc 9.8)".
        text += String.format(Locale.ROOT, "%2.1f %2.1f %2.1f (acc %2.1f)\n",
            acceleration.data[0], acceleration.data[1], acceleration.data[2], acceleration.value)

        logView()?.append(text)
        // Scrolls to the bottom so the newest line stays in view. This is skipped once the binding
        // is gone.
        binding?.let { it.root.smoothScrollTo(0, it.scrollView.bottom) }
    }

    // On construction of this fragment's menu
    override fun onCreateOptionsMenu(view: ScreenHost) {

        view.hideEditItem()
        view.hideHelpItem()

        view.setTitle(R.string.menu_title__acceleration_sensor)
    }


    // On menu action refresh clicked
    override fun onRefreshClick(view: ScreenHost) = exportLog("sensor-accel")
}
