package de.rallero.glimpse.ui.fragments

import androidx.preference.Preference
import de.rallero.glimpse.R
import app.build.FeatureFlags

class ConditionSettingsFragment : SettingsFragment() {
    override fun createPreferences(rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_condition, rootKey)

        if (!FeatureFlags.isSensorsConditionEnabled) {
            val pScreen = preferenceScreen
            val pCondition = pScreen.findPreference<Preference>(
                getString(R.string.key_id_robotics)
            )
            // Assumes the layout always contains this key; a missing preference throws here.
            pScreen.removePreference(pCondition!!)
        }
    }
}
