/*
 * Keeps a quiet-time rule's weekday bitmask in step with a multi-choice day list and refreshes the
 * edit fragment's summaries after each toggle.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.settings.ScheduleRule;

import kotlin.NoWhenBranchMatchedException;

import de.rallero.glimpse.ui.fragments.QuietTimeEditFragment;

public final class DaySelectionListener implements DialogInterface.OnMultiChoiceClickListener
{
    public final int firstDay;
    public final QuietTimeEditFragment fragment;
    public final ScheduleRule quietTime;


    public DaySelectionListener(int firstDayOfWeek, ScheduleRule rule, QuietTimeEditFragment fragment)
    {
        super();
        this.firstDay = firstDayOfWeek;
        this.quietTime = rule;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean z)
    {
        // list position shifted by the first day of the week, as a weekday bit
        int days = 1 << (this.firstDay + i) % 7;
        var rule = this.quietTime;

        if(!z)
        {
            // Unchecking clears only this day's bit and checking sets it. The sum wraps at 7, so
            // firstDay 1 and position 6 give 1 << 0 = 1, and firstDay 2 and position 3 give 1 << 5
            // = 32.
            rule.schedule = ~days & rule.schedule;
        }
        else
        {
            if(!z)
            {
                throw new NoWhenBranchMatchedException();
            }

            rule.schedule = days | rule.schedule;
        }

        // Summaries are refreshed after every toggle, so they always reflect the updated mask.
        this.fragment.updateSummaries();
    }
}
