package de.rallero.glimpse.ui.fragments

import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.MainActivity
import de.rallero.meltingpoint.preference.DetailedListPreference
import app.device.Sensors
import app.build.FeatureFlags
import i18n.LanguageCodes
import i18n.LocaleUtils
import app.notify.NotificationUtils
import app.status.RootNoticeAction
import app.status.ServiceStatus
import actions.PermissionActions
import de.rallero.glimpse.ui.preferences.PreferenceUtils
import requirements.Requirement
import status.AppInfoRequirement
import java.util.Locale
import java.util.concurrent.TimeUnit

class ExtrasSettingsFragment : SettingsFragment() {
    override fun onResume() {
        super.onResume()
        // refresh the notification sound summary
        val key: String = globalState.settings.waitForSound.key
        val pref = findPreference<Preference>(key)
        pref?.let { updateNotificationSummary(it) }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        super.onSharedPreferenceChanged(sharedPreferences, key)
        // A null key signals a cleared store, which none of the branches handle.
        if (key == null) return

        when (key) {
            globalState.settings.nightMode.key -> {
                val listPref = findPreference<Preference>(key) as ListPreference
                updateListSummary(listPref)

                // Applied right away so the theme follows the new choice without a restart.
                AppCompatDelegate.setDefaultNightMode(globalState.settings.nightMode.intValue())
            }
            globalState.settings.language.key -> {
                val listPref = findPreference<Preference>(key) as DetailedListPreference
                updateLanguageSummary(listPref)

                // recreate the activity so the new language takes effect
                if (LocaleUtils.isValidTag(listPref.value)) {
                    val currentActivity = activity
                    currentActivity?.let { ActivityCompat.recreate(it) }
                }
            }
            globalState.settings.action.key -> {
                val listPref = findPreference<Preference>(key) as DetailedListPreference
                updateDetailedListSummary(listPref)
            }
            globalState.settings.lives.key -> {
                updateLivesDetailEnabled()
            }
            globalState.settings.logBuffer.key -> {
                val currentActivity = activity
                if (currentActivity is MainActivity) {
                    currentActivity.updateTabVisibility()
                }
            }
            globalState.settings.waitForSound.key -> {
                val pref = findPreference<Preference>(key)
                pref?.let { updateNotificationSummary(it) }
            }
            globalState.settings.screenOffMethod.key -> {
                (findPreference<Preference>(key) as? DetailedListPreference)?.let { updateScreenOffMethodSummary(it) }
            }
        }
    }

    override fun createPreferences(rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_extras, rootKey)

        // show the selected entry as summary
        val key: String = globalState.settings.nightMode.key
        val listPref = findPreference<Preference>(key)
        if (listPref is ListPreference) {
            updateListSummary(listPref)
        }

        findPreference<Preference>(globalState.settings.waitForSound.key)?.let {
            PreferenceUtils.bindAction(it, true, Requirement.getAlertSound(), activity)
        }

        // remove the preferences of features that are not available
        val sensors = Sensors.getHelper(App.appContext)
        if (sensors.orientation == null) {
            removePreferenceByKey(globalState.settings.lives.key)
            removePreferenceByKey(globalState.settings.livesDetail.key)
            removePreferenceByKey(getString(R.string.key_id_lives_default))
        } else {
            updateLivesDetailEnabled()
        }

        if (sensors.orientation == null) {
            removePreferenceByKey(getString(R.string.key_id_interaction_count))
        }

        (findPreference<Preference>(globalState.settings.action.key) as? DetailedListPreference)?.let {
            val currentActivity = activity
            val entries: MutableList<CharSequence> = mutableListOf()
            val entriesValues: MutableList<CharSequence> = mutableListOf()
            val entriesDetails: MutableList<CharSequence> = mutableListOf()

            entries.add(getString(R.string.pref_value_action_hide_app))
            entriesValues.add(getString(R.string.pref_key_id_action_hide_app))
            entriesDetails.add(getString(R.string.pref_detail_action_hide_app))
            if (FeatureFlags.isEnabled && FeatureFlags.isSensorsConditionEnabled) {
                PreferenceUtils.bindAction(
                    it, getString(R.string.pref_key_id_action_hide_app), Requirement.HIDE_APP, currentActivity
                )
            }

            entries.add(getString(R.string.pref_value_action_open_settings))
            entriesValues.add(getString(R.string.pref_key_id_action_open_settings))
            entriesDetails.add(getString(R.string.pref_detail_action_open_settings))
            if (FeatureFlags.isEnabled) {
                PreferenceUtils.bindAction(
                    it, getString(R.string.pref_key_id_action_open_settings), Requirement.OPEN_SETTINGS, currentActivity
                )
            }

            // The app info action is offered only while the service runs.
            when (statusModel.status.value) {
                ServiceStatus.Running -> {
                    entries.add(getString(R.string.pref_value_action_open_app_info))
                    entriesValues.add(getString(R.string.pref_key_id_action_open_app_info))
                    entriesDetails.add(getString(R.string.pref_detail_action_open_app_info))
                    if (FeatureFlags.isEnabled) {
                        PreferenceUtils.bindAction(
                            it, getString(R.string.pref_key_id_action_open_app_info),
                            AppInfoRequirement(statusModel), currentActivity
                        )
                    }
                }
                else -> {}
            }

            if (FeatureFlags.isUninstallEnabled) {
                entries.add(getString(R.string.pref_value_action_uninstall))
                entriesValues.add(getString(R.string.pref_key_id_action_uninstall))
                entriesDetails.add(getString(R.string.pref_detail_action_uninstall))
                if (FeatureFlags.isEnabled) {
                    PreferenceUtils.bindAction(
                        it, getString(R.string.pref_key_id_action_uninstall), Requirement.UNINSTALL, currentActivity
                    )
                }
            }

            // The three lists are filled in step and must stay the same length, one detail per
            // entry.
            it.entries = entries.toTypedArray()
            it.entryValues = entriesValues.toTypedArray()
            it.details = entriesDetails.toTypedArray()

            updateDetailedListSummary(it)
        }

        (findPreference<Preference>(globalState.settings.language.key) as? DetailedListPreference)?.let {
            val entries: MutableList<CharSequence> = mutableListOf()
            val entriesValues: MutableList<CharSequence> = mutableListOf()
            val entriesDetails: MutableList<CharSequence> = mutableListOf()

            val appLocale = LocaleUtils.fromConfiguration(resources.configuration)

            // add the system default language
            entries.add(getString(R.string.pref_value_system_language))
            // An empty value stands for the system language.
            entriesValues.add("")
            val systemLocale = LocaleUtils.systemLocale()
            entriesDetails.add(
                systemLocale.getDisplayName(systemLocale).run {
                    capitalize(this)
                }
            )

            // add all supported languages in sorted order
            val locales = LanguageCodes.SUPPORTED.map { languageTag ->
                LocaleUtils.fromTag(languageTag)
            }.sortedWith(compareBy {
                it.getDisplayLanguage(it)
            })
            locales.forEach {
                entries.add(
                    it.getDisplayLanguage(it).run {
                        capitalize(this)
                    }
                )
                entriesValues.add(it.toLanguageTag())
                entriesDetails.add(
                    it.getDisplayName(appLocale).run {
                        capitalize(this)
                    }
                )
            }

            it.entries = entries.toTypedArray()
            it.entryValues = entriesValues.toTypedArray()
            it.details = entriesDetails.toTypedArray()

            updateLanguageSummary(it)
        }

        // the screen-off method: each choice is bound to what the method needs
        (findPreference<Preference>(globalState.settings.screenOffMethod.key) as? DetailedListPreference)?.let {
            it.details = resources.getTextArray(R.array.screen_off_method_details)
            PreferenceUtils.bindAction(it, getString(R.string.screen_off_method_root), RootNoticeAction(rootViewModel), activity)
            PreferenceUtils.bindAction(it, getString(R.string.screen_off_method_device_admin), PermissionActions.deviceAdminMethod, activity)
            PreferenceUtils.bindAction(it, getString(R.string.screen_off_method_activity), PermissionActions.activityMethod, activity)
            PreferenceUtils.bindAction(it, getString(R.string.screen_off_method_accessibility), PermissionActions.accessibilityMethod, activity)
            updateScreenOffMethodSummary(it)
        }
    }

    /**
     * Shows the chosen screen-off method as summary and its description as hint.
     */
    fun updateScreenOffMethodSummary(pref: DetailedListPreference) {
        pref.value = globalState.settings.screenOffMethod.value
        val index = pref.findIndexOfValue(pref.value)
        if (index >= 0) {
            pref.summary = pref.entry
            setSummaryText(pref, pref.details[index].toString())
        }
    }

    /**
     * Shows the title and, if known, the duration of the notification sound as summary.
     */
    fun updateNotificationSummary(pref: Preference) {
        if (globalState.settings.waitForSound.value) {
            val defaultUri = Settings.System.DEFAULT_NOTIFICATION_URI
            val context = App.appContext
            // Starts from the default URI's string, so the title falls back to that URI when no
            // ringtone title is found.
            var title: String? = defaultUri.toString()
            var soundUri = Uri.parse(title)

            // the default sound is selected
            if (soundUri == defaultUri) {
                // Lookup failures are ignored and keep the default URI.
                try {
                    // replace w/ actual default notification sound uri
                    RingtoneManager.getActualDefaultRingtoneUri(
                        context, RingtoneManager.TYPE_NOTIFICATION
                    )?.let {
                        soundUri = it
                    }
                } catch (e: Exception) {
                }
            }

            val ringtone = RingtoneManager.getRingtone(context, soundUri)
            if (ringtone != null) {
                try {
                    title = ringtone.getTitle(context)
                } catch (e: Exception) {
                }
            }

            // Duration is measured for the default URI, not the resolved one; zero or less means
            // unknown.
            val len = NotificationUtils.getSoundDuration(defaultUri)
            if (len > 0) {
                val format = getString(R.string.pref_alert_sound_summary)
                val millis = len.toLong()
                val locale = LocaleUtils.systemLocale()
                val sb = StringBuilder()

                // Example: 2350 ms gives seconds 2, rest 350, tenths 3, shown as "2,3". For 45 ms:
                // seconds 0, tenths 0, hundredths 4, shown as "0,04". For 5 ms: hundredths 0 as
                // well, shown as "0,005".
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
                sb.append(String.format(locale, "%d", seconds))
                val rest = millis - TimeUnit.SECONDS.toMillis(seconds)
                val unit: Int
                if (rest > 0L) {
                    // append the fraction, with more digits when it would otherwise show zero
                    sb.append(",")
                    val tenths = rest / 100L
                    sb.append(String.format(locale, "%d", tenths))
                    if (seconds == 0L && tenths == 0L) {
                        val hundredths = rest / 10L
                        sb.append(String.format(locale, "%d", hundredths))
                        if (hundredths == 0L) {
                            sb.append(String.format(locale, "%d", rest))
                        }
                    }
                    unit = R.string.time_millisecond_plural
                } else if (seconds == 1L) {
                    unit = R.string.time_millisecond_singular
                } else {
                    unit = R.string.time_millisecond_plural
                }

                val summary = format.format(
                    title,
                    sb.append(" ").append(context.resources.getString(unit)).toString()
                )
                // Sounds longer than 1500 ms set the flag.
                setPreferenceFlag(pref, len > 1500)
                setSummaryText(pref, summary)
            } else {
                setPreferenceFlag(pref, true)
                val summary = getString(R.string.pref_alert_sound_summary_no_info).format(title)
                setSummaryText(
                    pref,
                    if (!Requirement.getAlertSound().isGranted(App.appContext))
                        "$summary " + getString(R.string.pref_alert_sound_summary_permission_fix)
                    else summary
                )
            }
        } else {
            // no summary while the setting is off
            setSummaryText(pref, null)
        }
    }

    /**
     * Updates the value and summary of the given list preference from the stored setting.
     */
    fun updateDetailedListSummary(pref: DetailedListPreference) {
        // Values outside 1..4 leave the value and summary unchanged.
        when (globalState.settings.action.intValue()) {
            1 -> {
                pref.value = globalState.settings.action.value
                setSummaryRes(pref, R.string.pref_detail_action_open_app_info)
                pref.summary = pref.entry
            }
            2 -> {
                pref.value = globalState.settings.action.value
                setSummaryRes(pref, R.string.pref_detail_action_open_settings)
                pref.summary = pref.entry
            }
            3 -> {
                pref.value = globalState.settings.action.value
                setSummaryRes(pref, R.string.pref_detail_action_hide_app)
                pref.summary = pref.entry
            }
            4 -> {
                pref.value = globalState.settings.action.value
                setSummaryRes(pref, R.string.pref_detail_action_uninstall)
                pref.summary = pref.entry
            }
        }
    }

    /**
     * Enables the dependent preference only while the related setting is non-zero.
     */
    fun updateLivesDetailEnabled() {
        val livesDetailPref =
            findPreference<Preference>(globalState.settings.livesDetail.key)
        // Zero disables the dependent preference.
        livesDetailPref?.isEnabled = globalState.settings.lives.value != 0
    }

    /**
     * Sets the summary text.
     */
    private fun updateListSummary(listPref: ListPreference) {
        val summary = listPref.entry

        // No selected entry keeps the existing summary.
        if (summary != null) {
            listPref.summary = summary
        }
    }

    /**
     * Sets the summary text.
     */
    fun updateLanguageSummary(listPref: DetailedListPreference) {
        val storedLanguage = globalState.settings.language.value

        // Empty or the default key both show the system language label.
        if (TextUtils.isEmpty(storedLanguage) || storedLanguage == getString(R.string.key_id_default_language)) {
            listPref.summary = getString(R.string.pref_value_system_language)
        } else {
            val locale = LocaleUtils.fromTag(storedLanguage!!)
            val summary = capitalize(locale.getDisplayName(locale))
            listPref.summary = summary
        }
    }

    companion object {
        @JvmStatic
        fun capitalize(s: String): String {
            // Uppercases only the first character, using the root locale; empty input is returned
            // as is.
            return s.takeIf { it.isNotEmpty() }
                ?.replaceFirstChar {
                    it.uppercase(Locale.ROOT)
                }
                ?: s
        }
    }
}
