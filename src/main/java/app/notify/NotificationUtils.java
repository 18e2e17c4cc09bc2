/*
 * Static helpers shared by the notification code. They filter entries by key, measure a sound
 * URI's length in milliseconds with a process-wide cache, recognise this app's own notifications,
 * and log one compact line per notification. NotificationEntry's soundDuration resolves through
 * getSoundDuration, so every entry shares the one unsynchronized HashMap cache.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import de.rallero.glimpse.App;
import app.build.FeatureFlags;
import app.settings2.GlobalState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class NotificationUtils {
    /**
     * Maps a URI string to its duration in milliseconds; only positive durations are stored.
     */
    public static final HashMap uriDurationCache = new HashMap();
    /**
     * As a Vibrator pattern: start at once, vibrate 250 ms, pause 250 ms, vibrate 250 ms.
     */
    public static final long[] VIBRATE_PATTERN = {0, 250, 250, 250};

    /**
     * Keeps the list's order and returns a new list, empty for an empty input; every element must
     * be a NotificationEntry or the cast fails.
     */
    public static ArrayList filterByKeys(List list, Set set) {
        boolean matches;
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            NotificationEntry notificationEntry = (NotificationEntry) next;
            if (set.contains(notificationEntry.key)) {
                matches = true;
            } else {
                matches = false;
            }
            if (matches) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public static int getSoundDuration(Uri uri) {
        if (uri == null) {
            return 0;
        }
        Context context = App.context;
        // The default URI is swapped for the actual ringtone so the cache is keyed by the real
        // sound; if lookup fails or returns null, the default URI is kept.
        if (uri.equals(Settings.System.DEFAULT_NOTIFICATION_URI)) {
            try {
                Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
                if (actualDefaultRingtoneUri != null) {
                    uri = actualDefaultRingtoneUri;
                }
            } catch (Exception ignored) {
            }
        }
        String key = uri.toString();
        HashMap hashMap = uriDurationCache;
        Integer num = (Integer) hashMap.get(key);
        // On a miss, MediaPlayer.create loads the sound; a null player or an exception leaves the
        // duration at 0.
        if (num == null) {
            num = 0;
            try {
                MediaPlayer player = MediaPlayer.create(context, uri);
                if (player != null) {
                    num = Integer.valueOf(player.getDuration());
                    player.release();
                }
            } catch (Exception ignored) {
            }
            // Zero is never cached, so a sound that cannot be measured is tried again on every
            // call.
            if (num.intValue() > 0) {
                hashMap.put(uri.toString(), num);
            }
        }
        return num.intValue();
    }

    public static boolean isOwnApp(NotificationEntry notificationEntry) {
        GlobalState.getInstance();
        // Compares against this process's own package name.
        return notificationEntry.getPackageName().equals(App.context.getPackageName());
    }

    public static void logNotification(GlobalState globalState, String str, NotificationEntry notificationEntry) {
        String format;
        boolean isNotificationSuppressed;
        // Nothing is formatted while logging is disabled.
        if (globalState.log.isEnabled()) {
            Notification notification2 = notificationEntry.getNotification();
            Notification.BubbleMetadata bubbleMetadata = null;
            if (!FeatureFlags.hasBubbles || (notification2.flags & Notification.FLAG_BUBBLE) == 0) {
                isNotificationSuppressed = false;
            } else {
                bubbleMetadata = notification2.getBubbleMetadata();
                if (bubbleMetadata != null) {
                    isNotificationSuppressed = bubbleMetadata.isNotificationSuppressed();
                } else {
                    isNotificationSuppressed = false;
                }
            }
            // bsp is 1 only when the notification is a bubble whose metadata suppresses it; flags
            // print as four or more hex digits, e.g. key=k id=7 fl=0x0010 pr=0 bsp=0.
            if (isNotificationSuppressed) {
                format = String.format(Locale.ROOT, "key=%s id=%d fl=0x%04x pr=%d bsp=%d", notificationEntry.key, Integer.valueOf(notificationEntry.sbn.getId()), Integer.valueOf(notification2.flags), Integer.valueOf(notification2.priority), 1);
            } else {
                format = String.format(Locale.ROOT, "key=%s id=%d fl=0x%04x pr=%d bsp=%d", notificationEntry.key, Integer.valueOf(notificationEntry.sbn.getId()), Integer.valueOf(notification2.flags), Integer.valueOf(notification2.priority), 0);
            }
            globalState.log.write(str, format);
        }
    }
}
