package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import de.rallero.glimpse.R;

/**
 * The app's notification channels and the builders for its own notifications: "warnings" (the
 * crash report), "service" (the listener's probe notification) and "selftest" (the one whose
 * settings the self test opens).
 */
public final class NotificationHelper {
    public static boolean channelsCreated;

    public final NotificationManagerCompat manager;

    public NotificationHelper(Context context) {
        manager = NotificationManagerCompat.from(context);
    }

    public void cancelNotification(int id) {
        manager.cancel(id);
    }

    /** Whether the user lets the app post notifications. */
    public static boolean canNotify(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * channelId should be one of the ids created in createChannels; from API 26 a notification on
     * an unknown channel is not shown.
     */
    public static NotificationCompat.Builder createBuilder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId);
    }

    /** Creates (or renames) the channels; needs API 26. */
    public static void createChannels(Context context, NotificationManager manager) {
        // For a channel that already exists, this only updates its name. A changed importance here
        // does not reach channels already created. The ids must match the ones the builders use.
        manager.createNotificationChannel(new NotificationChannel("warnings",
                context.getString(R.string.channel_warnings), NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel("service",
                context.getString(R.string.channel_service), NotificationManager.IMPORTANCE_MIN));
        manager.createNotificationChannel(new NotificationChannel("selftest",
                context.getString(R.string.channel_selftest), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
