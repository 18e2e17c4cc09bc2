/*
 * Edits one quiet-time rule held in an activity-scoped ScheduleHolder. createPreferences loads the
 * rule named by the QT_ENTRY argument. The start, end and day preferences open a time picker or a
 * multi-choice dialog instead of a normal preference dialog, and they write straight into the held
 * rule. The toolbar text field edits the rule's name. Each change re-runs updateSummaries, but
 * nothing reaches storage until commitEdit copies the held rule into historyStore and saves it.
 */
package de.rallero.glimpse.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import app.ui.listeners.DaySelectionListener
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import java.text.DateFormatSymbols
import java.util.Calendar
import i18n.LocaleUtils
import localization.TimeFormatting
import app.ui.navigation.BackTrigger
import app.ui.navigation.BaseFragmentActivity
import app.ui.navigation.SearchTextWatcher
import viewmodel.ScheduleHolder

/**
 * A fragment that shows detailed settings for a schedule.
 */
class QuietTimeEditFragment : SettingsFragment() {

    /**
     * Activity scope keeps the rule being edited across fragment recreation; createPreferences
     * checks this through isLoaded.
     */
    val quietTimeHolder: ScheduleHolder by lazy {
        ViewModelProvider(requireActivity())[ScheduleHolder::class.java]
    }

    override fun onQueryChanged(host: BaseFragmentActivity, query: String) {
        // Trims every character up to and including the space character from both ends, so leading
        // spaces and a trailing newline are both removed.
        quietTimeHolder.rule.name = query.trim { it <= ' ' }
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        val key = preference.key

        // Keys are compared with getString values, so these branches work only if the XML keys
        // match the string resources. Any other preference gets the default dialog.
        when (key) {
            getString(R.string.key_start_time) -> showTimePicker(
                R.string.quiet_time_start,
                quietTimeHolder.rule.startMinute,
                key
            ) { minutes ->
                quietTimeHolder.rule.startMinute = minutes
                updateSummaries()
            }
            getString(R.string.key_end_time) -> showTimePicker(
                R.string.quiet_time_end,
                quietTimeHolder.rule.endMinute,
                key
            ) { minutes ->
                quietTimeHolder.rule.endMinute = minutes
                updateSummaries()
            }
            getString(R.string.key_days_selection) -> {
                val rule = quietTimeHolder.rule

                val locale = LocaleUtils.fromConfiguration(resources.configuration)
                val weekdays = DateFormatSymbols.getInstance(locale).weekdays

                val names = ArrayList<String>()
                val checked = ArrayList<Boolean>()
                // Calendar.firstDayOfWeek is 1-based with Sunday as 1, so firstDay is a 0-based
                // index where 0 is Sunday.
                val firstDay = Calendar.getInstance(locale).firstDayOfWeek - 1
                for (i in 0 until 7) {
                    // Rotates the list so it starts at the locale's first day. With a Monday start
                    // (firstDay 1), i = 6 gives day 0, which puts Sunday last.
                    val day = (firstDay + i) % 7
                    // DateFormatSymbols.weekdays is indexed from 1 with Sunday at 1, hence day +
                    // 1.
                    names.add(weekdays[day + 1])
                    // Bit number day of schedule marks that day, so a schedule of 3 checks Sunday
                    // and Monday.
                    checked.add((1 shl day and rule.schedule) != 0)
                }

                MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle(resources.getString(R.string.days_to_activate))
                    // Dialog positions are rotated by firstDay relative to the day bits, so the
                    // listener receives firstDay along with the rule.
                    setMultiChoiceItems(
                        names.toTypedArray(),
                        checked.toBooleanArray(),
                        DaySelectionListener(firstDay, rule, this@QuietTimeEditFragment)
                    )
                    // The OK button has no listener of its own; it only closes the dialog.
                    setPositiveButton(resources.getString(R.string.ok_action), null)
                    create().show()
                }
            }

            else -> super.onDisplayPreferenceDialog(preference)
        }
    }

    /**
     * Configures the app bar's text input for editing the schedule name.
     */
    override fun onBindToolbar(host: BaseFragmentActivity) {
        host.setTitle(R.string.quiet_time_single)
        val name = quietTimeHolder.rule.name

        val searchBar = host.searchBar
        if (searchBar != null) {
            searchBar.setCustomView(R.layout.toolbar_name_input)
            searchBar.setDisplayShowCustomEnabled(true)
            searchBar.setDisplayShowTitleEnabled(false)

            val text = searchBar.customView.findViewById<EditText>(R.id.search_input)
            host.editText = text
            // The watcher is attached before the stored name is filled in, so setText also reaches
            // the watcher.
            text?.addTextChangedListener(SearchTextWatcher(host, 0))

            if (name != null) {
                host.editText?.setText(name)
            }
        }
    }

    override fun createPreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_quiet_time_single, rootKey)
        // The row's QT_ENTRY extra names the rule to edit; a recreated screen keeps the holder's copy.
        if (savedInstanceState == null || !quietTimeHolder.isLoaded) {
            // requireArguments throws if the fragment has no arguments, and a missing QT_ENTRY
            // reads as 0.
            quietTimeHolder.edit(globalState.getSettings().historyStore, requireArguments().getInt("QT_ENTRY"))
        }
        updateSummaries()
    }

    fun commitEdit(type: BackTrigger) {
        // Only a back press or user-leave commits; any other trigger leaves the stored rules
        // untouched.
        when (type) {
            BackTrigger.OnBackPressed, BackTrigger.OnUserLeaveHint -> {
                val currentView = view
                if (currentView != null) {
                    val inputManager = App.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    inputManager?.hideSoftInputFromWindow(currentView.applicationWindowToken, 0)
                }

                // copy the edited rule into the stored one
                globalState.getSettings().historyStore.apply {
                    val permanent = quietTimeHolder.rule

                    this.find(permanent.id)
                        ?.apply {
                            // If find returns the held object itself, the edits are already in
                            // place. Otherwise every field is copied onto the stored rule. If no
                            // rule is found, nothing is copied, but save still runs.
                            if (this !== permanent) {
                                id = permanent.id
                                enabled = permanent.enabled
                                startMinute = permanent.startMinute
                                endMinute = permanent.endMinute
                                name = permanent.name
                                schedule = permanent.schedule
                            }
                        }

                    this.save()
                }
            }
        }
    }

    fun showTimePicker(label: Int, minuteOfDay: Int, tag: String, listener: (Int) -> Unit) {
        val isSystem24Hour = DateFormat.is24HourFormat(requireContext())
        val clockFormat = if (isSystem24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H

        // Splits the minute of day into the picker's fields: 1290 gives hour 21, minute 30. The
        // result is rebuilt the same way, so picking 7:05 reports 425.
        val minute = minuteOfDay % 60
        val hour = minuteOfDay / 60

        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(clockFormat)
            .setHour(hour)
            .setMinute(minute)
            .setTitleText(getString(label))
            .build()
            .apply {
                this.addOnPositiveButtonClickListener { listener(this.hour * 60 + this.minute) }
            }

        picker.show(parentFragmentManager, tag)
    }

    fun updateSummaries() {
        val rule = quietTimeHolder.rule

        // update summaries
        findPreference<Preference>(getString(R.string.key_start_time))?.apply {
            summary = TimeFormatting.formatTime(requireContext(), rule.startMinute)
        }

        findPreference<Preference>(getString(R.string.key_end_time))?.apply {
            val endTime = TimeFormatting.formatTime(requireContext(), rule.endMinute)
            // An end equal to or before the start is shown as next day. Start 1320 (22:00) with
            // end 420 (07:00) picks the next-day summary, and so do equal times.
            val endSummaryRes = if (rule.startMinute < rule.endMinute)
                R.string.quiet_time_end_same_day_summary
            else
                R.string.quiet_time_end_next_day_summary
            summary = resources.getString(endSummaryRes, endTime)
        }

        findPreference<Preference>(getString(R.string.key_days_selection))?.apply {
            summary = TimeFormatting.formatDays(requireContext(), rule.schedule)
        }
    }

}
