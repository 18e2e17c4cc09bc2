package app.events;

import app.notify.NotificationEntry;

/**
 * Payload of NOTIFICATION and NOTIFICATION_REMOVED. A notification is checked with all gate flags
 * (0xFFFF); when, kept as timestamp, is its screen-on time (0: at once).
 */
public final class NotificationEvent extends MotionEvent {
    public final NotificationEntry entry;

    public NotificationEvent(NotificationEntry entry, long when) {
        // 0xFFFF sets all sixteen low flag bits, so every gate check applies to a notification.
        super(0xFFFF, when);
        this.entry = entry;
    }
}
