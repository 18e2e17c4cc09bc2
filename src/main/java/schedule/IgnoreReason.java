package schedule;

import de.rallero.glimpse.R;

/**
 * Why a notification or a wake-up was acted on or ignored; each trace entry (AppConfig.action)
 * names one. kind (done, waiting or ignored) picks the row colours of the trace list, labelRes its
 * text, and code is what a parcel stores.
 */
public enum IgnoreReason {
    NotificationAccepted(Level.Ok, R.string.trace_notification_accepted),
    NotificationIgnoredOngoing(Level.Error, R.string.trace_notification_ongoing),
    NotificationIgnoredPriority(Level.Error, R.string.trace_notification_priority),
    NotificationIgnoredBlocked(Level.Error, R.string.trace_notification_quiet_time),
    NotificationIgnoredSystem(Level.Error, R.string.trace_notification_system),
    NotificationIgnoredNotWhitelisted(Level.Error, R.string.trace_notification_not_selected),
    NotificationIgnoredBlacklisted(Level.Error, R.string.trace_notification_excluded),
    NotificationDebounced(Level.Info, R.string.trace_notification_debounced),
    PackageAlreadyNotifying(Level.Info, R.string.trace_package_already_notifying),
    GlimpseIgnoredDisabled(Level.Error, R.string.trace_glimpse_disabled),
    GlimpseIgnoredInCall(Level.Error, R.string.trace_glimpse_in_call),
    GlimpseIgnoredBlocked(Level.Error, R.string.trace_glimpse_quiet_time),
    GlimpseAlreadyOn(Level.Info, R.string.trace_glimpse_screen_on),
    GlimpseIgnoredNotCharging(Level.Error, R.string.trace_glimpse_not_charging),
    GlimpseIgnoredPowerSaving(Level.Error, R.string.trace_glimpse_power_saving),
    SCREEN_WAKE(Level.Ok, R.string.trace_screen_wake),
    PROXIMITY(Level.Info, R.string.trace_wait_proximity),
    MOTION_DETECTION(Level.Info, R.string.trace_wait_motion),
    SCREEN_ON_DELAY(Level.Info, R.string.trace_wait_screen_on_delay),
    REPOCKET_DETECTION(Level.Info, R.string.trace_wait_repocket),
    RecurrenceSound(Level.Ok, R.string.trace_recurrence_sound),
    RecurrenceGlimpse(Level.Ok, R.string.trace_recurrence_glimpse),
    RecurrenceVibrate(Level.Ok, R.string.trace_recurrence_vibrate);

    public final Level kind;
    public final int labelRes;
    public final int code;

    IgnoreReason(Level kind, int labelRes) {
        this.kind = kind;
        this.labelRes = labelRes;
        // code is the ordinal, so reordering or inserting constants changes what stored parcels
        // read back as. New reasons belong at the end.
        this.code = ordinal();
    }
}
