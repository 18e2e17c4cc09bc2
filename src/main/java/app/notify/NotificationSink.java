/*
 * Declares the receiver of posted and removed notification entries, with refresh and an active
 * switch, and inherits Reloadable and EventSource.
 */
package app.notify;

import app.core.EventSource;
import component.Reloadable;

public abstract interface NotificationSink extends Reloadable, EventSource {
    public static final EmptyNotificationSink NONE = new EmptyNotificationSink();

    public abstract void onPosted(NotificationEntry notificationEntry);

    public abstract void onRemoved(NotificationEntry notificationEntry);

    public abstract void refresh();

    public abstract void setActive(boolean active);
}
