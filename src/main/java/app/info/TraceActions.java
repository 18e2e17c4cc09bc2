package app.info;

import app.ui.listeners.NavigateRunnable;
import de.rallero.glimpse.ui.fragments.TracingFragment;
import schedule.IgnoreReason;

/**
 * The action button of a trace row: for an entry ignored by a setting, the step that opens the
 * screen of that setting (Conditions, Quiet times, App selection), at its preference where a step
 * names one; null when no setting is responsible.
 */
public final class TraceActions {
    public final TracingFragment fragment;

    public TraceActions(TracingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reasons that come from the same setting share one screen number, so they open the same
     * screen. The title and text do not affect the result.
     */
    public Runnable actionFor(IgnoreReason reason, String title, String text) {
        switch (reason) {
            case NotificationIgnoredPriority:
            case GlimpseIgnoredNotCharging:
                return new NavigateRunnable(fragment, 3);
            case GlimpseIgnoredPowerSaving:
                return new NavigateRunnable(fragment, 4);
            case NotificationIgnoredBlocked:
            case GlimpseIgnoredBlocked:
                return new NavigateRunnable(fragment, 5);
            case NotificationIgnoredNotWhitelisted:
            case NotificationIgnoredBlacklisted:
                return new NavigateRunnable(fragment, 6);
            // Any reason not listed here, including ones added to IgnoreReason later, gets no
            // action, so the row shows no button.
            default:
                return null;
        }
    }
}
