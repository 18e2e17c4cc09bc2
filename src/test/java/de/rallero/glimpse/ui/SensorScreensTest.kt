package de.rallero.glimpse.ui

import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.device.Sensors
import app.settings2.GlobalState
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.MainActivity
import de.rallero.glimpse.ui.fragments.BaseShowLogBufferFragment
import de.rallero.glimpse.ui.fragments.PocketSettingsFragment
import de.rallero.glimpse.ui.fragments.RaiseToWakeEditSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder

/** The sensor screens opened in the main window: motion, tilt editor, pocket, live readouts and their dialogs. */
@RunWith(RobolectricTestRunner::class)
class SensorScreensTest {
    /**
     * Robolectric's application; the sensor manager and string resources below come from it.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val settings get() = GlobalState.getGlobalState().getSettings()
    /**
     * The shadow holds the fake sensors and sends events to the registered listeners.
     */
    private val sensorManager = shadowOf(app.getSystemService(SensorManager::class.java))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun addSensor(type: Int): Sensor =
        SensorBuilder.newBuilder().setType(type).setMaximumRange(5f).setName("sensor $type").build()
            .also { sensorManager.addSensor(it); Sensors.instance = null }

    private fun feed(sensor: Sensor, vararg values: Float) {
        sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
            .setValues(values).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build())
        // Listeners update the UI through posted work, so idle() runs it before the log is read.
        idle()
    }

    private fun open(screen: String): MainActivity {
        // Cleared again so the screen sees only the sensors this test added; a test that adds none
        // gets a device without them.
        Sensors.instance = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Navigates by fragment name, skipping the settings home.
        activity.navigator.navigate(screen, null)
        idle()
        return activity
    }

    private fun MainActivity.shown() = navigator.currentFragment()

    private fun MainActivity.preference(key: String): Preference? =
        (shown() as PreferenceFragmentCompat).findPreference(key)

    private fun MainActivity.openDialog(key: String): AlertDialog {
        preference(key)!!.performClick()
        idle()
        // The dialog fragment is looked up by the preference key as its tag.
        return (shown()!!.parentFragmentManager.findFragmentByTag(key) as DialogFragment).dialog as AlertDialog
    }

    private fun MainActivity.log() = (shown() as BaseShowLogBufferFragment).logView()!!.text.toString()

    @Test
    fun accelerationReadoutAppendsALinePerMovement() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val activity = open("ShowAccelerationSensorFragment")

        feed(accelerometer, 15f, 0f, 9.81f)
        feed(accelerometer, 0f, 0f, 9.81f)
        // Only the first and third readings are movements, so the log holds two lines, not three.
        feed(accelerometer, 0f, 20f, 9.81f)

        val lines = activity.log().lines().filter { it.isNotEmpty() }
        assertEquals(2, lines.size)
        assertTrue(lines[0], lines[0].endsWith("15.0 0.0 9.8 (acc 3.3)"))
    }

    @Test
    fun proximityReadoutNamesTheSensorThenAppendsEachReading() {
        val proximity = addSensor(Sensor.TYPE_PROXIMITY)
        val activity = open("ShowProximitySensorFragment")

        feed(proximity, 0f)
        feed(proximity, 5f)

        val lines = activity.log().lines().filter { it.isNotEmpty() }
        // The first line names the sensor; each reading follows on its own line.
        assertEquals("sensor 8", lines[0])
        // 0 gives NEAR, and 5, the sensor's maximum range, gives FAR.
        assertTrue(lines[1], lines[1].endsWith("(max 5.0) -> NEAR"))
        assertTrue(lines[2], lines[2].endsWith("(max 5.0) -> FAR"))
    }

    @Test
    fun pocketScreenOpensFromTheSettingsHomeAndNeedsTheSensor() {
        // the listener has its access and runs, so the window opens on the tabs, not the status
        bindListener()
        // No proximity sensor is added, so the pocket screen finds none.
        Sensors.instance = null
        val activity = openFromSettingsHome("pocket_settings")

        assertTrue(activity.shown() is PocketSettingsFragment)
        // The proximity setting is shown but disabled, since there is no sensor.
        assertFalse(activity.preference(app.getString(R.string.key_proximity))!!.isEnabled)
    }

    @Test
    fun motionScreenLeavesOutWhatTheMissingSensorsNeed() {
        // Only an accelerometer: motion works, raise-to-wake needs sensors this device lacks.
        addSensor(Sensor.TYPE_ACCELEROMETER)
        val activity = open("MotionSettingsFragment")

        assertTrue(activity.preference(app.getString(R.string.key_motion))!!.isEnabled)
        assertFalse(activity.preference(app.getString(R.string.key_raise_to_wake))!!.isEnabled)
        // Entries that depend on the missing sensors are left out altogether, not just disabled.
        assertNull(activity.preference(app.getString(R.string.key_raise_to_wake_angles)))
        assertNull(activity.preference(app.getString(R.string.key_motion_other)))
    }

    @Test
    fun tiltEditorWidensTheRangeToTheReadingAndStoresItOnLeaving() {
        val rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR)
        val activity = open("RaiseToWakeEditSettingsFragment")
        val editor = activity.shown() as RaiseToWakeEditSettingsFragment

        // tilted back 80 degrees (pitch -80), no roll
        feed(rotation, 0.6461f, 0f, 0f)
        activity.findViewById<View>(R.id.start_angle_btn)!!.performClick()
        idle()
        // The start range widens from its default to take in the -80 reading: [-80, -25].
        assertEquals("[-80, -25]", activity.findViewById<TextView>(R.id.start_angle_label)!!.text.toString())

        // Delete clears the range to [0, 0]; More and a second tap widen it back from the held
        // reading.
        editor.onDeleteClick(activity)
        idle()
        assertEquals("[0, 0]", activity.findViewById<TextView>(R.id.start_angle_label)!!.text.toString())
        editor.onMoreClick(activity)
        activity.findViewById<View>(R.id.start_angle_btn)!!.performClick()
        idle()

        // Leaving the editor is what stores the ranges, so they are read from the prefs only after
        // navigating away.
        activity.navigator.navigate("MainSettingsFragment", null)
        idle()
        assertEquals("-80 -25 -40 40", settings.prefStore.prefs.getString(settings.raiseToWakeAngles.key, null))
    }

    @Test
    fun accelerationDialogShowsMovementLiveAndStoresTheMode() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val activity = open("MotionSettingsFragment")
        val dialog = activity.openDialog(app.getString(R.string.key_sensitivity))
        val label = dialog.findViewById<TextView>(R.id.label_accmon_state)!!

        dialog.findViewById<View>(R.id.radioAccModeAlways)!!.performClick()
        // 12 on the z axis lies above the resting 9.81, so the label reports acceleration.
        feed(accelerometer, 0f, 0f, 12f)
        assertEquals(app.getString(R.string.lbl_acceleration_on), label.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The "always" mode is stored as 2, and only after OK.
        assertEquals(2, settings.sensitivity.get())
    }

    @Test
    fun proximityCalibrationStoresTheMinAndMaxOfItsSamples() {
        val proximity = addSensor(Sensor.TYPE_PROXIMITY)
        val activity = open("PocketSettingsFragment")
        var dialog = activity.openDialog("proximity_calibration")
        // a training left unfinished does not go on once the dialog is opened again
        dialog.findViewById<View>(R.id.proxNonStandard)!!.performClick()
        feed(proximity, 1f)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        dialog = activity.openDialog("proximity_calibration")
        // Seven samples after reopening; proximityNonStandard stays false, so the earlier training
        // did not resume.
        for (distance in listOf(0f, 5f, 0f, 5f, 0f, 5f, 0f)) {
            feed(proximity, distance)
        }
        assertFalse(settings.proximityNonStandard.get())

        dialog.findViewById<View>(R.id.proxNonStandard)!!.performClick()
        // 0 and 5 are the lowest and highest of these samples and are stored as min 0 and max 5.
        // 4.9 does not beat 5.
        for (distance in listOf(0f, 4.9f, 1f, 3f, 0f, 5f, 2f, 3f)) {
            feed(proximity, distance)
        }

        // The box ticked in this dialog stores proximityNonStandard as true.
        assertTrue(settings.proximityNonStandard.get())
        assertEquals(0, settings.proximityMin.get())
        assertEquals(5, settings.proximityMax.get())
    }
}
