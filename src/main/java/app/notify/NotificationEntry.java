/*
 * Wraps one posted StatusBarNotification with the RankingMap it arrived with, and derives channel,
 * sound, sound duration, post time and importance on demand. Each of the four Lazy fields defers
 * to a LazyValue, so its value is computed on the first getValue and then reused. Importance is
 * cached by hand in cachedImportance instead. The key is read from the notification once at
 * construction and is the lookup key for the ranking.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.build.FeatureFlags;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class NotificationEntry {
    public final NotificationListenerService.RankingMap rankingMap;
    public final StatusBarNotification sbn;
    public final boolean ranked;
    public final String key;
    /**
     * These initializers pass this before the constructor has set sbn and key; that works only
     * because LazyKt.lazy does not run the LazyValue until the first getValue.
     */
    public final Lazy channel = LazyKt.lazy(new LazyValue(this, 1));
    public final Lazy sound = LazyKt.lazy(new LazyValue(this, 2));
    public final Lazy soundDuration = LazyKt.lazy(new LazyValue(this, 0));
    // -1000 marks the importance as not yet computed
    public int cachedImportance = -1000;
    public final Lazy postTime = LazyKt.lazy(new LazyValue(this, 3));

    public NotificationEntry(StatusBarNotification statusBarNotification, NotificationListenerService.RankingMap rankingMap, boolean ranked) {
        this.sbn = statusBarNotification;
        this.rankingMap = rankingMap;
        this.ranked = ranked;
        String key2 = statusBarNotification.getKey();
        this.key = key2;
    }

    public final NotificationChannel getChannel() {
        return (NotificationChannel) this.channel.getValue();
    }

    public final boolean isBubbleSuppressed() {
        Notification notification = this.sbn.getNotification();
        // Only a bubble notification on a platform with bubbles can be suppressed; every other
        // case returns false.
        if (notification != null && (notification.flags & Notification.FLAG_BUBBLE) != 0 && FeatureFlags.hasBubbles) {
            Notification.BubbleMetadata bubbleMetadata = notification.getBubbleMetadata();
            if (bubbleMetadata != null) {
                return bubbleMetadata.isNotificationSuppressed();
            }
            return false;
        }
        return false;
    }

    public final int getImportance() {
        // Computed once per entry; every later call returns the stored value.
        if (this.cachedImportance == -1000) {
            if (FeatureFlags.hasRankingImportance) {
                NotificationListenerService.Ranking ranking = getRanking();
                if (ranking == null) {
                    // Without a ranking for this key, importance defaults to 3.
                    this.cachedImportance = 3;
                } else {
                    int importance = ranking.getImportance();
                    // When the flag is on and the entry is not ranked, the channel's importance
                    // replaces the ranking's.
                    if (FeatureFlags.useChannelImportance && !this.ranked && ranking.getChannel() != null) {
                        importance = ranking.getChannel().getImportance();
                    }
                    // A non-positive importance falls back to priority + 3, so priority 0 gives 3
                    // and priority 1 gives 4.
                    if (importance > 0) {
                        this.cachedImportance = importance;
                    } else {
                        this.cachedImportance = getNotification().priority + 3;
                    }
                }
            } else {
                this.cachedImportance = getNotification().priority + 3;
            }
        }
        return this.cachedImportance;
    }

    public final Notification getNotification() {
        Notification notification = this.sbn.getNotification();
        return notification;
    }

    public final String getPackageName() {
        String packageName = this.sbn.getPackageName();
        return packageName;
    }

    public final NotificationListenerService.Ranking getRanking() {
        // A fresh Ranking is filled in by the map; a false result means the key is not in this
        // map, and null is returned.
        NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
        if (this.rankingMap.getRanking(this.key, ranking)) {
            return ranking;
        }
        return null;
    }
}
