/*
 * Builds the motion settings screen from XML, then adapts it to the sensors the Sensors helper
 * reports. A missing motion sensor disables raise-to-wake. A missing acceleration or rotation
 * sensor removes the sensor choice and the angle entries. A missing rotation sensor also removes
 * the other-motion entry.
 */
package de.rallero.glimpse.ui.fragments

import android.hardware.Sensor
import android.os.Bundle
import androidx.preference.Preference
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import app.device.Sensors

/**
 * Motion settings; entries whose sensors are missing are disabled or removed.
 */
class MotionSettingsFragment : SettingsFragment() {

    override fun createPreferences(savedInstanceState: Bundle?, rootKey: String?) {

        setPreferencesFromResource(R.xml.settings_motion_preferences, rootKey)

        val sensors = Sensors.getHelper(App.appContext)
        val motionSensor = sensors.motion
        val rotationSensor = sensors.rotation
        val wakeSensor = sensors.acceleration

        val settings = globalState.getSettings()

        if (motionSensor == null) {
            findPreference<Preference>(settings.raiseToWake.key)?.apply {
                isEnabled = false
                setSummaryRes(this, R.string.msg_no_permission)
            }
        }

        // The sensor choice and the angle editor need both the acceleration and the rotation
        // sensor; if either is missing, both entries are removed from the screen.
        if (wakeSensor != null && rotationSensor != null) {
            findPreference<Preference>(settings.motionSensor.key)?.apply {

                val type = if (wakeSensor != null) {
                    // The summary follows the type of the Sensor held in wakeSensor.second.
                    // TYPE_GYROSCOPE picks use_gyroscope, and the uncalibrated gyroscope picks its
                    // own string. Any other type, or a null value, falls back to use_fusion.
                    when ((wakeSensor.second as Sensor?)?.type ?: -1) {
                        Sensor.TYPE_GYROSCOPE -> R.string.use_gyroscope
                        Sensor.TYPE_GYROSCOPE_UNCALIBRATED -> R.string.use_gyroscope_uncalibrated
                        else -> null
                    }
                } else null

                setSummaryRes(this, type ?: R.string.use_fusion)
                SettingsFragment.setPreferenceFlag(this, true)
            }
        } else {
            removePreferenceByKey(settings.motionSensor.key)
            removePreferenceByKey(settings.raiseToWakeAngles.key)
        }

        if (rotationSensor == null)
            removePreferenceByKey(settings.motionOther.key)
    }
}
