/*
 * Lists the stored quiet-time rules below the preferences from XML, one QuietTimePreference per
 * rule in historyStore order. Each one is wired to a QuietTimeDeleteListener. Clicks on the add
 * entry go to a MultiCallbackHandler bound to this fragment.
 */
package de.rallero.glimpse.ui.fragments

import android.os.Bundle
import androidx.preference.Preference
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.preferences.QuietTimePreference
import app.glimpse.util.TaggedPair
import app.input.MultiCallbackHandler
import app.ui.listeners.QuietTimeDeleteListener
import app.settings.ScheduleRule

/**
 * A fragment that shows a list of schedules. New entries are added through the
 * add preference.
 */
class QuietTimeSettingsFragment : SettingsFragment() {

    override fun onResume() {
        super.onResume()

        // Summaries are recomputed on every resume, so rule changes made while the list was hidden
        // show up.
        val screen = preferenceScreen
        for (i in 0 until screen.preferenceCount) {
            val preference = screen.getPreference(i)
            if (preference is QuietTimePreference)
                preference.updateSummary(App.appContext)
        }
    }

    override fun createPreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_quiet_time_preferences, rootKey)

        val settings = globalState.getSettings()
        val rules = settings.historyStore.rules

        rules.forEach { rule ->
            addQuietTimePreference(rule)
        }

        findPreference<Preference>(this.getString(R.string.key_add_quiet_time))?.apply {
            onPreferenceClickListener = MultiCallbackHandler(this@QuietTimeSettingsFragment)
        }
    }

    fun addQuietTimePreference(rule: ScheduleRule) {
        preferenceScreen.apply {
            // add new preference
            QuietTimePreference(requireContext(), rule).also {
                // The delete listener gets the screen, the new preference, this fragment and the
                // rule; the preference reaches it through its deleteTarget.
                val delCallback = QuietTimeDeleteListener(this, it, this@QuietTimeSettingsFragment, rule)
                addPreference(it)
                it.deleteTarget = TaggedPair(this@QuietTimeSettingsFragment, 0, delCallback)
                it.isEnabled = true
            }
        }
    }
}
