package de.rallero.glimpse.ui.fragments

import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import app.input.MultiCallbackHandler
import app.permission.PermissionDefs
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Settings screen for the recurrence options.
 */
class RecurrenceSettingsFragement : SettingsFragment() {

    /**
     * Process activity results.
     */
    val activityLauncher = registerForActivityResult(RingtonePickerContract()) {
        // The picked sound is stored ("none" resets it; a cancelled picker stores nothing).
        MultiCallbackHandler(this).onActivityResult(it)
        // Runs whenever the launched activity returns, whatever the result, so the summaries are
        // re-read from the stored settings.
        updateSummaries()
    }

    /**
     * Process preference tree clicks.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val state = globalState

        when(preference.key) {
            state.settings.recurrenceSound.key -> {
                val sound = state.settings.recurrenceSound.get()

                try {
                    // The stored sound value is the launch input. It may be null or empty when no
                    // sound is set.
                    activityLauncher.launch(sound)
                } catch (ex: Exception) {
                    // A failed launch is reported through the app context instead of crashing the
                    // settings screen.
                    App.showCrashNotification(App.appContext, ex)
                }
                // The click counts as handled even if the launch failed, so the base class never
                // sees this key.
                return true
            }
        }

        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Process shared preference changes.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // The base class handles the change first. The checks below run for every key, not only
        // this screen's.
        super.onSharedPreferenceChanged(sharedPreferences, key)
        val state = globalState

        when(key) {
            state.settings.recurrenceModes.key -> {
                updateSummaries()
            }
            state.settings.recurrenceSound.key -> {
                updateSummaries()
            }
        }

        // While recurrence is on with the periodic mode selected, the permission to read the
        // sounds (media audio, storage before API 33) is requested on each preference change for
        // as long as it is missing.
        if (state.settings.recurrenceEnabled.get()) {
            val modes = state.settings.recurrenceModes
            if (modes.getValues().contains(modes.labelSound)) {
                if (!PermissionDefs.getLazyPermission().isGranted(App.appContext)) {
                    // Request the sound-reading permission if it is missing.
                    PermissionDefs.getLazyPermission().request(activity, true)
                }
            }
        }
    }

    /**
     * Creates the UI.
     */
    override fun createPreferences(rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_recurrence, rootKey)
        // Summaries are derived from stored values, so they are filled once right after inflation.
        updateSummaries()
    }

    /**
     * Update the summary and state of some preferences based on the current preference values.
     */
    fun updateSummaries() {
        val state = globalState

        val ps = findPreference<Preference>(state.settings.recurrenceModes.key)
        val d = ps as? MultiSelectListPreference
        // If the modes preference is absent or of another type, the sound and passive previews are
        // not updated either.
        if (d != null) {
            // Set the summary to the entries of the selected values.
            val summaryBuilder = StringBuilder()
            // Values without a matching entry are skipped. For example, values {"a","b"} with
            // entries "A","B" give "A, B". An empty selection gives an empty summary.
            for (value in d.values) {
                val i = d.findIndexOfValue(value)
                if (i >= 0) {
                    summaryBuilder.append(if (summaryBuilder.isEmpty()) d.entries[i] else ", " + d.entries[i])
                }
            }

            d.summary = summaryBuilder.toString()

            // Update summary of ringtone.
            findPreference<Preference>(state.settings.recurrenceSound.key)!!.run {
                val modes = state.settings.recurrenceModes
                isEnabled = modes.getValues().contains(modes.labelSound)

                val sound = state.settings.recurrenceSound.get()
                // Null and empty both mean no sound is set.
                if (sound.isNullOrEmpty()) {
                    summary = getString(R.string.settings_action_sound_none)
                } else {
                    // The ringtone lookup runs on the IO dispatcher and the summary is set back on
                    // the lifecycle scope. An unresolvable ringtone yields a null title.
                    lifecycleScope.launch {
                        // Show the title of the selected ringtone.
                        val title = withContext(Dispatchers.IO) {
                            RingtoneManager.getRingtone(context, Uri.parse(sound))?.getTitle(context)
                        }
                        summary = title
                    }
                }
            }

            // Unlike the sound preference, this one may be absent.
            findPreference<Preference>(state.settings.passiveRecurrence.key)?.run {
                val modes = state.settings.recurrenceModes
                isEnabled = modes.getValues().contains(modes.labelScreen)
            }
        }
    }

}
