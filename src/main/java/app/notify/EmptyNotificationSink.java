package app.notify;

/** The sink in place while no listener service is connected: it ignores everything. */
public final class EmptyNotificationSink implements NotificationSink {
    /**
     * Every method returns at once, so calls made before a listener service connects have no
     * effect.
     */
    @Override
    public void onPosted(NotificationEntry notificationEntry) {
    }

    @Override
    public void onRemoved(NotificationEntry notificationEntry) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setActive(boolean active) {
    }

    @Override
    public void reload() {
    }

    @Override
    public void dispose() {
    }
}
