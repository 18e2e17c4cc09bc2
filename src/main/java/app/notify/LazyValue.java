/*
 * Supplies the deferred computations behind NotificationEntry's Lazy properties, one instance per
 * property, chosen by the index it is given.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.net.Uri;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import app.build.FeatureFlags;

import kotlin.jvm.functions.Function0;

import java.util.HashMap;

/** Computes one lazily evaluated property of a {@link NotificationEntry}, selected by index. */
public final class LazyValue implements Function0 {
    public final int index;
    public final NotificationEntry entry;

    public LazyValue(NotificationEntry notificationEntry, int index) {
        this.index = index;
        this.entry = notificationEntry;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        NotificationEntry notificationEntry = this.entry;
        // Index 0 is sound duration, 1 is channel, 2 is sound, and any other index (3 in
        // NotificationEntry) is post time.
        switch (index) {
            case 0:
                // Reading sound here forces the index 2 value first, so a duration always follows
                // the same URI choice.
                return NotificationUtils.getSoundDuration((Uri) notificationEntry.sound.getValue());
            case 1:
                // A notification without a channel id gets null without any ranking lookup.
                if (notificationEntry.getNotification().getChannelId() == null) {
                    return null;
                }
                NotificationListenerService.Ranking ranking = notificationEntry.getRanking();
                if (ranking == null) {
                    return null;
                }
                return ranking.getChannel();
            case 2:
                HashMap hashMap = NotificationUtils.uriDurationCache;
                Uri uri = null;
                // A channel's sound takes precedence; a channel without a sound falls through to
                // the notification's own sound.
                if (FeatureFlags.hasChannels) {
                    NotificationChannel channel = notificationEntry.getChannel();
                    if (channel != null) {
                        uri = channel.getSound();
                    }
                    if (uri != null) {
                        return uri;
                    }
                }
                Notification notification = notificationEntry.getNotification();
                Uri uri2 = notification.sound;
                if (uri2 != null) {
                    return uri2;
                }
                // Notification.DEFAULT_SOUND maps to the system default notification URI.
                if ((notification.defaults & Notification.DEFAULT_SOUND) != 0) {
                    return Settings.System.DEFAULT_NOTIFICATION_URI;
                }
                // uri is null here, so an entry with no sound from any source yields null and,
                // through getSoundDuration, a duration of 0.
                return uri;
            default:
                // Boxes the post time so it can be held by the Lazy.
                return Long.valueOf(notificationEntry.sbn.getPostTime());
        }
    }
}
