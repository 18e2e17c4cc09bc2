/*
 * Shows one ScheduleRule as a preference row with a delete icon and an enable switch; tapping the
 * row opens QuietTimeEditFragment with the rule's id in the extras. The title and the three-line
 * summary come from the rule when the row is built and whenever updateSummary is called again.
 * Taps on both controls reach onClick, which tells them apart by tags read from string resources
 * in onBindViewHolder. The row must be bound before any tap, because the tags are lateinit. Delete
 * only shows a dialog when the owner has set deleteTarget, while the switch writes into the rule
 * and notifies its store.
 */
package de.rallero.glimpse.ui.preferences

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.preference.PreferenceViewHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.fragments.QuietTimeEditFragment
import de.rallero.glimpse.ui.fragments.QuietTimeSettingsFragment
import de.rallero.meltingpoint.preference.PreferenceEx
import app.settings.ScheduleRule
import localization.TimeFormatting
import app.glimpse.util.TaggedPair

/**
 * Preference that shows a single entry of the quiet time list as a preference.
 */
class QuietTimePreference(context: Context, val quietTime: ScheduleRule) :
    PreferenceEx(context, null),
    View.OnClickListener {

    // State
    var deleteTarget: TaggedPair? = null
    lateinit var tagDelete: String
    lateinit var tagEnable: String
    lateinit var mEnableButton: CompoundButton

    //=========================================================================
    // Callbacks
    //=========================================================================

    init {
        layoutResource = R.layout.preference_quiet_time

        // The preference framework opens this fragment when the row is clicked.
        fragment = QuietTimeEditFragment::class.qualifiedName

        // Set extras
        extras.putInt("QT_ENTRY", quietTime.id)

        isIconSpaceReserved = false
        updateSummary(context)
    }

    /** Updates title and summary from the quiet time entry. */
    fun updateSummary(context: Context) {
        title = quietTime.name

        // For example, start 480 and end 1020 use the same-day text, while start 1320 and end 360
        // use the past-midnight text; equal minutes also count as past midnight.
        val resId = when {
            quietTime.startMinute < quietTime.endMinute -> R.string.quiet_time_entry_info_same
            else -> R.string.quiet_time_entry_info_past_midnight
        }

        val fromTime = TimeFormatting.formatTime(context, quietTime.startMinute)
        val untilTime = TimeFormatting.formatTime(context, quietTime.endMinute)
        val daysOfWeek = TimeFormatting.formatDays(context, quietTime.schedule)

        // Line one is the start time, line two the resource text with the end time filled in, and
        // line three the days.
        val summary = "$fromTime\n" +
            context.resources.getString(resId, untilTime) + "\n" +
            daysOfWeek
        setSummary(summary)
    }

    override fun onClick(view: View) {
        val tag = view.tag

        if (tagDelete == tag) {
            val target = deleteTarget
            if (target != null) {
                // deleteTarget must hold a QuietTimeSettingsFragment attached to an activity, plus
                // the dialog listener; both buttons go to that one listener, which gets the
                // pressed button as its argument.
                val activity = (target.first as QuietTimeSettingsFragment).activity!!
                val dialogCallback = target.second as DialogInterface.OnClickListener
                MaterialAlertDialogBuilder(activity)
                    .setMessage(R.string.qt_edit_fragment_del)
                    .setPositiveButton(android.R.string.ok, dialogCallback)
                    .setNegativeButton(android.R.string.cancel, dialogCallback)
                    .create()
                    .show()
                return
            }
        } else if (tagEnable == tag) {
            // The switch has already toggled, so isChecked holds the new state.
            quietTime.enabled = (view as CompoundButton).isChecked

            // Notify the owner of the entry about the change
            quietTime.store?.onEntryChanged()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val view = holder.itemView

        // Bind views to member vars
        tagDelete = view.resources.getString(R.string.preference_quiet_time_delete)
        (view.findViewWithTag<View>(tagDelete) as ImageView).setOnClickListener(this)

        // Both tags are set on every bind and compared against view.tag in onClick.
        tagEnable = view.resources.getString(R.string.preference_quiet_time_enable)
        mEnableButton = view.findViewWithTag<View>(tagEnable) as CompoundButton
        // Setting isChecked does not call this click listener, so binding a row changes nothing in
        // the rule.
        mEnableButton.isChecked = quietTime.enabled
        mEnableButton.setOnClickListener(this)
    }
}
