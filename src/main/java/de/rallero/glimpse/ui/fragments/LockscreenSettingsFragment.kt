package de.rallero.glimpse.ui.fragments

import android.content.SharedPreferences
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.preferences.RangePreference
import app.ui.listeners.DialogClickListener
import app.device.Sensors
import de.rallero.glimpse.ui.preferences.PreferenceUtils
import app.build.FeatureFlags
import requirements.Requirement

class LockscreenSettingsFragment : SettingsFragment() {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        super.onSharedPreferenceChanged(sharedPreferences, key)

        when (key) {
            globalState.settings.experimentalTriggers.key -> {
                if (globalState.settings.experimentalTriggers.value) {
                    // Experimental data is reset each time the setting is switched on, before the
                    // confirmation dialog.
                    globalState.settings.experimentalData.reset()

                    showExperimentalDialog()
                }
            }
            globalState.settings.displayChoice.key -> {
                val listPref = findPreference<Preference>(globalState.settings.displayChoice.key) as ListPreference?
                if (listPref != null) {
                    val summary = listPref.entry

                    summary?.let { listPref.summary = it }
                }
            }
            globalState.settings.customTimeout.key,
            globalState.settings.customTimeoutEnabled.key -> {
                // keep the value at 5 or above while the limit is active
                if (globalState.settings.customTimeoutEnabled.value && globalState.settings.customTimeout.value < 5) {
                    globalState.settings.customTimeout.set(5)

                    findPreference<Preference>(globalState.settings.customTimeout.key)?.let {
                        if (it is RangePreference) {
                            it.updateSummary()
                        }
                    }
                    findPreference<Preference>(globalState.settings.lifetimeHint.key)?.let {
                        it.isVisible = true
                        setSummaryText(it, getString(R.string.screenshot_lifetime_inspect_hint))
                    }
                } else {
                    findPreference<Preference>(globalState.settings.lifetimeHint.key)?.let {
                        // An empty hint clears it once the limit no longer forces the value.
                        setSummaryText(it, "")
                        it.isVisible = false
                    }
                }
            }
        }
    }

    override fun createPreferences(rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_lockscreen, rootKey)

        // show the selected entry as summary
        val listPref = findPreference<Preference>(globalState.settings.displayChoice.key) as ListPreference?
        listPref?.let { pref ->
            pref.entry?.let {
                pref.summary = it
            }
        }

        // disable the preferences of features that are not available
        val sensors = Sensors.getHelper(App.appContext)
        if (sensors.orientation == null) {
            findPreference<Preference>(globalState.settings.interactionTimeout.key)?.let {
                it.isEnabled = false
                setSummaryRes(it, R.string.firmware_rationale)
            }
        }
        if (sensors.orientation == null) {
            findPreference<Preference>(globalState.settings.layDownLock.key)?.let {
                it.isEnabled = false

                if (FeatureFlags.isVisualCapturingEnabled()) {
                    setSummaryText(it, stringResources.getAffirmativeString(R.string.screenshot_permitted).toString())
                } else {
                    setSummaryRes(it, R.string.firmware_rationale)
                }
            }
        }

        // With this flag on, the custom images preference is removed and the experimental
        // requirement is not attached.
        if (FeatureFlags.isUntrustedAppEnabled) {
            removePreferenceByKey(getString(R.string.key_id_dispose_custom_images))
        } else {
            findPreference<Preference>(globalState.settings.experimentalTriggers.key)?.let {
                PreferenceUtils.bindAction(it, true, Requirement.HIDE_APP, activity)
            }
        }
    }

    /**
     * Shows the confirmation dialog for the experimental setting.
     */
    private fun showExperimentalDialog() {
        // The same listener handles both buttons; it is created with 0 and this fragment.
        val clickListener = DialogClickListener(0, this)

        val builder = MaterialAlertDialogBuilder(requireActivity())

        builder.setTitle(R.string.experimental_dialog_title)
        builder.setMessage(R.string.experimental_dialog_info)
        builder.setPositiveButton(android.R.string.ok, clickListener)
        builder.setNegativeButton(android.R.string.cancel, clickListener)

        builder.create().show()
    }
}
