/*
 * Builds the pocket settings screen. When no proximity sensor is reported, it greys out the
 * proximity preference and explains why in the summary.
 */
package de.rallero.glimpse.ui.fragments

import android.os.Bundle
import androidx.preference.Preference
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import app.device.Sensors
import app.build.FeatureFlags

class PocketSettingsFragment : SettingsFragment() {

    override fun createPreferences(savedInstanceState: Bundle?, rootKey: String?) {

        setPreferencesFromResource(R.xml.settings_pocket_preferences, rootKey)

        if (Sensors.getHelper(App.appContext).proximity == null) {
            findPreference<Preference>(globalState.getSettings().proximityPref.key)?.apply {
                isEnabled = false

                // Samsung devices get a device-specific summary text; every other device gets the
                // generic message.
                if (FeatureFlags.isSamsung())
                    SettingsFragment.setSummaryText(this, stringResources.getText(R.string.samsung_pocket_mode).toString())
                else
                    setSummaryRes(this, R.string.msg_no_permission)
            }
        }
    }
}
