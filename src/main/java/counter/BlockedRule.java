package counter;

import app.notify.NotificationEntry;
import app.settings.ScheduleRule;
import app.settings2.GlobalState;

import de.rallero.glimpse.service.receivers.NotificationServiceImpl;

import java.util.Calendar;

/**
 * The gate's "blocked" rule: 1 while an enabled quiet time runs, or, for a wake-up (no entry),
 * while do-not-disturb silences notifications and the DND setting asks to respect it; else 0.
 * Notifications that arrive during do-not-disturb are still tracked, so they show when it ends
 * (DND_END).
 */
public final class BlockedRule {

    public int check(GlobalState glob, NotificationEntry entry) {
        if (entry == null) {
            // Held across the null check and the field reads, so a writer using the same lock
            // cannot swap the instance between them.
            synchronized (NotificationServiceImpl.instanceLock) {
                NotificationServiceImpl service = NotificationServiceImpl.instance;
                if (service != null && service.dndSilenced && glob.getSettings().dndSetting.getValue()) {
                    glob.holder.log("GC_DND", "do not disturb");
                    return 1;
                }
            }
        }
        Calendar now = Calendar.getInstance();
        // Example: 22:30 gives 22 * 60 + 30 = 1350.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Bit n of a rule's schedule is weekday n, Sunday being 0.
        int today = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // The first matching enabled rule wins; only its name is logged.
        for (ScheduleRule rule : glob.getSettings().historyStore.rules) {
            if (!rule.enabled) {
                continue;
            }
            boolean inside;
            int day = today;
            // start < end runs within one day; start >= end runs into the next (equal: 24 h)
            if (rule.startMinute < rule.endMinute) {
                inside = minute >= rule.startMinute && minute < rule.endMinute;
            } else if (minute >= rule.startMinute) {
                inside = true;
            } else {
                // after midnight in a quiet time that began the day before
                inside = minute < rule.endMinute;
                // Example: on Sunday, (0 + 6) % 7 = 6, the Saturday on which the quiet time began.
                day = (today + 6) % 7;
            }
            // Example: a schedule of 0b0000010 covers Mondays only.
            if (inside && (rule.schedule & (1 << day)) != 0) {
                glob.holder.log("GC_QUIETTIME", "quiet time " + rule.name);
                return 1;
            }
        }
        return 0;
    }
}
