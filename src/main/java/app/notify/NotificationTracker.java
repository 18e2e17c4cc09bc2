/*
 * Turns notification listener callbacks into bus events, keeping per-key and per-package counts in
 * an AppCache. onPosted ignores entries that are not clearable. It may signal INTERACTION, and it
 * posts NOTIFICATION only when the cache accepts the entry, with a delivery time pushed past the
 * sound when waitForSound is set. onRemoved lowers the package count in tertiary and posts
 * NOTIFICATION_REMOVED only if secondary held the key. listenerService, app and counts must be set
 * before any callback, and dispose nulls counts, so no callback may follow it.
 */
package app.notify;

import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import app.core.EventSource;
import de.rallero.glimpse.service.receivers.NotificationServiceImpl;
import app.events.EventBus;
import app.events.EventType;
import app.events.NotificationEvent;
import app.build.FeatureFlags;
import app.settings2.GlobalState;
import app.glimpse.AppCache;

import java.util.ArrayList;
import java.util.HashMap;

public final class NotificationTracker implements NotificationSink, EventSource, ActiveNotifications {
    public NotificationServiceImpl listenerService;
    public GlobalState app;
    public AppCache counts;
    public boolean enabled;

    @Override
    public final void dispose() {
        EventBus eventBus = EventBus.INSTANCE;
        // Points the bus back at the placeholder so it no longer reads this tracker's entries.
        eventBus.notifications = ActiveNotifications.NONE;
        this.counts = null;
    }

    @Override
    public final ArrayList getActiveNotifications2() {
        // Keeps only the listener's entries whose key is still held in the cache's secondary map.
        return NotificationUtils.filterByKeys(this.listenerService.getActiveNotifications2(), ((HashMap) this.counts.secondary).keySet());
    }

    @Override
    public final void refresh() {
        // Rebuilds the cache from the listener's current notifications; reload does the same.
        this.counts.processNotifications(this.listenerService);
    }

    @Override
    public final void reload() {
        this.counts.processNotifications(this.listenerService);
    }

    @Override
    public final void setActive(boolean active) {
        // Only shouldInterrupt reads this flag; posting and removal events go out whatever its
        // value.
        this.enabled = active;
    }

    @Override
    public final void onPosted(NotificationEntry notificationEntry) {
        long when;
        GlobalState globalState = this.app;
        StatusBarNotification statusBarNotification = notificationEntry.sbn;
        if (statusBarNotification.isClearable()) {
            NotificationUtils.logNotification(globalState, "NEV", notificationEntry);
            if (shouldInterrupt(notificationEntry)) {
                EventBus.INSTANCE.signal(EventType.INTERACTION);
            }
            if (this.counts.acceptNotification(notificationEntry)) {
                if (globalState.settings().waitForSound.get()) {
                    // For example, a 2000 ms sound at elapsed 10000 gives when = 12100, 100 ms
                    // after the sound should end.
                    when = SystemClock.elapsedRealtime() + 100 + ((Number) notificationEntry.soundDuration.getValue()).intValue();
                } else {
                    when = 0;
                }
                if (FeatureFlags.compatLevel.intValue() >= 5 && NotificationUtils.isOwnApp(notificationEntry)) {
                    // Own notifications are held at least 500 ms: when 0 at elapsed 10000 becomes
                    // 10500.
                    when = Math.max(when, SystemClock.elapsedRealtime() + 500);
                }
                NotificationEvent event = new NotificationEvent(notificationEntry, when);
                EventBus.INSTANCE.post(EventType.NOTIFICATION, event);
            }
        }
    }

    @Override
    public final void onRemoved(NotificationEntry notificationEntry) {
        // Unlike onPosted, removal can signal interaction for entries that are not clearable.
        if (shouldInterrupt(notificationEntry)) {
            EventBus.INSTANCE.signal(EventType.INTERACTION);
        }
        AppCache appCache = this.counts;
        String str = notificationEntry.key;
        String packageName2 = notificationEntry.getPackageName();
        HashMap hashMap = (HashMap) appCache.tertiary;
        // Package counts step down by one and are removed at zero: 3 becomes 2, and 1 removes the
        // package.
        Long l = (Long) hashMap.get(packageName2);
        if (l != null) {
            ((GlobalState) appCache.primary).holder.log("GM", "decrementPackage " + packageName2 + ": " + l);
            long longValue = l.longValue() - 1;
            Long l2 = longValue;
            if (longValue <= 0) {
                hashMap.remove(packageName2);
            } else {
                hashMap.put(packageName2, l2);
            }
        }
        // Only keys the cache still held post a removal, so a second removal of the same key posts
        // nothing.
        if (((HashMap) appCache.secondary).remove(str) != null) {
            NotificationUtils.logNotification(this.app, "NEV", notificationEntry);
            NotificationEvent event = new NotificationEvent(notificationEntry, 0L);
            EventBus.INSTANCE.post(EventType.NOTIFICATION_REMOVED, event);
        }
    }

    public final boolean shouldInterrupt(NotificationEntry notificationEntry) {
        StatusBarNotification statusBarNotification = notificationEntry.sbn;
        boolean interrupt = true;
        // Suppressed when tracking is inactive, or for this app's own notifications with id 10 or
        // 5.
        if (!this.enabled || (NotificationUtils.isOwnApp(notificationEntry) && (statusBarNotification.getId() == 10 || statusBarNotification.getId() == 5))) {
            interrupt = false;
        }
        return interrupt;
    }
}
