/*
 * Builds a diagnostic text from the shared logger's buffer, the current settings and a list of
 * every sensor on the device, and shows it in the inherited log view. refreshLog rebuilds the
 * whole text on each resume and on the delete action. The copy action clears both the view and the
 * logger's buffer. The refresh action exports the text as "log-glimpse". Reading and clearing the
 * buffer both lock the logger object itself, so the two never run at the same time.
 */
package de.rallero.glimpse.ui.fragments

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import logs.LogComposer
import app.ui.navigation.NavClickListener
import app.ui.navigation.BaseFragmentActivity as ScreenHost
import app.settings2.GlobalState

/**
 * Fragment showing text log messages.
 */
class ShowLogBufferFragment : BaseShowLogBufferFragment() {

    // On resume
    override fun onResume() {
        super.onResume()

        refreshLog()
    }


    // On menu action copy clicked
    override fun onCopyClick(view: ScreenHost) {
        // Only the view is emptied here. The buffer below is cleared under the same lock that
        // refreshLog holds while reading it.
        logView()?.text = null

        // Clear log buffer
        with (GlobalState.getGlobalState().logger) {
            synchronized(this) {
                logTextBuffer?.clear()
            }
        }
    }


    fun refreshLog() {
        var logText: String

        val gs = GlobalState.getGlobalState()

        // Retrieve log buffer
        with (gs.logger) {
            synchronized(this) {
                val logData = StringBuilder()

                // If the logger is not initialized, the log part stays empty. Otherwise each
                // buffered entry ends with the platform line separator.
                if (initialized()) {
                    val lineSeparator = System.getProperty("line.separator")

                    logTextBuffer.forEach {
                        logData.append(it).append(lineSeparator)
                    }
                }

                logText = logData.toString()
            }
        }

        // Retrieve settings
        val settings = gs.sharedPreferences.toString()

        // List all sensors with their reporting modes
        val s = StringBuilder()
        val sensorManager = App.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL)

        for (sensor in sensorList) {

            // Reporting mode values 0 to 3 index REPORTING_MODES, so 1 gives "ON_CHANGE". Any
            // other value gets the fixed text.
            var reportingMode =
                if (sensor.reportingMode in 0..3) REPORTING_MODES[sensor.reportingMode]
                else "illegal reprting mode"


            // Each line is the sensor's toString followed by its mode, plus " WAKEUP" for wake-up
            // sensors.
            var sensorName = "$sensor $reportingMode"

            if (sensor.isWakeUpSensor) {
                sensorName += " WAKEUP"
            }


            with (s) {
                append(sensorName)
                append('\n')
            }
        }

        // The settings text, the sensor list and the log text are passed in this order, and !!
        // throws if the composer returns null.
        val text = LogComposer.compose(settings, s.toString(), logText)!!

        // Display log text on scrolling view
        logView()?.post(Runnable { logView()?.text = text } )
    }


    // On menu action delete clicked
    override fun onDeleteClick(view: ScreenHost) = refreshLog()


    // On construction of this fragment's menu
    override fun onCreateOptionsMenu(view: ScreenHost) {
        // If the host has a help image button, it is made visible and its clicks go to a
        // NavClickListener built with the host and 4.
        with (view.helpImageButton) {
            if (this != null) {
                visibility = View.VISIBLE
                setOnClickListener(NavClickListener(view, 4))
            }
        }

        view.hideHelpItem()
        view.hideEditItem()
        view.setTitle(R.string.menu_title__gps_debug_log)
    }


    // On menu action refresh clicked
    override fun onRefreshClick(view: ScreenHost) = exportLog("log-glimpse")


    /**
     * The array positions match the sensor reporting mode values, which refreshLog uses as
     * indices.
     */
    companion object {
        // Names of the sensor reporting modes by their value
        @JvmField
        val REPORTING_MODES = arrayOf("CONTINUOUS", "ON_CHANGE", "ONE_SHOT", "SPECIAL_TRIGGER")
    }
}
