package util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.build.FeatureFlags;
import de.rallero.glimpse.ActivityUtils;
import notifications.NotificationHelper;

/**
 * The app's notification settings in the system.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Whether the user lets the app post notifications at all. */
    public static boolean isEnabled(Context context) {
        return NotificationHelper.canNotify(context);
    }

    /**
     * Opens the system's notification settings of the package: those of the given channel (API
     * 26+), or the app's when channelId is null.
     */
    public static void openSettings(Context context, String packageName, String channelId) {
        Intent intent;
        if (channelId != null) {
            // Channel settings exist only from API 26 on; the extra names the channel within the
            // package.
            intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        } else {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    // the extras of API 21-25 first, then the one of API 26+
                    .putExtra("app_package", packageName)
                    .putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // Added in both branches: the channel screen also needs the package, and API 26+ reads the
        // app screen's package from this extra.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        ActivityUtils.startActivity(context, intent);
    }

    /** Whether the self-test's channel is not blocked (no channels before API 26). */
    public static boolean isRunning(Context context) {
        if (!FeatureFlags.isSdk26OrLater) {
            return true;
        }
        // "selftest" is the channel the self-test posts on.
        NotificationChannel channel = context.getSystemService(NotificationManager.class)
                .getNotificationChannel("selftest");
        // A channel not created yet counts as running; only IMPORTANCE_NONE means the user blocked
        // it.
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
