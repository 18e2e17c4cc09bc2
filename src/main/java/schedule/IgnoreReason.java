package schedule;

import de.rallero.glimpse.R;

/**
 * Why a notification or a wake-up was acted on or ignored; each trace entry (AppConfig.action)
 * names one. kind picks the row colours of the trace list, labelRes its text, and code is what a
 * parcel stores.
 */
public enum IgnoreReason {
    NotificationAccepted(ItemKind.Notification, R.string.trace_notification_accepted),
    NotificationIgnoredOngoing(ItemKind.Notification, R.string.trace_notification_ongoing),
    NotificationIgnoredPriority(ItemKind.Notification, R.string.trace_notification_priority),
    NotificationIgnoredBlocked(ItemKind.Notification, R.string.trace_notification_quiet_time),
    NotificationIgnoredSystem(ItemKind.Notification, R.string.trace_notification_system),
    NotificationIgnoredNotWhitelisted(ItemKind.Notification, R.string.trace_notification_not_selected),
    NotificationIgnoredBlacklisted(ItemKind.Notification, R.string.trace_notification_excluded),
    NotificationDebounced(ItemKind.Notification, R.string.trace_notification_debounced),
    PackageAlreadyNotifying(ItemKind.Notification, R.string.trace_package_already_notifying),
    GlimpseIgnoredDisabled(ItemKind.Activation, R.string.trace_glimpse_disabled),
    GlimpseIgnoredInCall(ItemKind.Activation, R.string.trace_glimpse_in_call),
    GlimpseIgnoredBlocked(ItemKind.Activation, R.string.trace_glimpse_quiet_time),
    GlimpseAlreadyOn(ItemKind.Activation, R.string.trace_glimpse_screen_on),
    GlimpseIgnoredNotCharging(ItemKind.Activation, R.string.trace_glimpse_not_charging),
    GlimpseIgnoredPowerSaving(ItemKind.Activation, R.string.trace_glimpse_power_saving),
    SCREEN_WAKE(ItemKind.Activation, R.string.trace_screen_wake),
    PROXIMITY(ItemKind.Activation, R.string.trace_wait_proximity),
    MOTION_DETECTION(ItemKind.Activation, R.string.trace_wait_motion),
    SCREEN_ON_DELAY(ItemKind.Activation, R.string.trace_wait_screen_on_delay),
    REPOCKET_DETECTION(ItemKind.Activation, R.string.trace_wait_repocket),
    RecurrenceSound(ItemKind.Recurrence, R.string.trace_recurrence_sound),
    RecurrenceGlimpse(ItemKind.Recurrence, R.string.trace_recurrence_glimpse),
    RecurrenceVibrate(ItemKind.Recurrence, R.string.trace_recurrence_vibrate);

    public final ItemKind kind;
    public final int labelRes;
    public final int code;

    IgnoreReason(ItemKind kind, int labelRes) {
        this.kind = kind;
        this.labelRes = labelRes;
        this.code = ordinal();
    }
}
