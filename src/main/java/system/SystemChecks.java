package system;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.build.FeatureFlags;
import app.settings2.GlobalState;
import de.rallero.glimpse.tools.NotificationTester;
import selftest.SelfTestViewModel;

/**
 * The self-test's checks of the system: whether the app may post its test notification (a runtime
 * permission from Android 13 on), and the test notification itself, which the notification
 * service then takes like any other. The checks run while the self-test screen is shown.
 */
public final class SystemChecks {
    public static final int TEST_NOTIFICATION_ID = 100;

    /**
     * Volatile because the delayed post reads it on the main thread, possibly long after
     * setEnabled wrote it from another thread.
     */
    private static volatile boolean enabled;

    private SystemChecks() {
    }

    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether posting notifications needs the user's permission (Android 13 on). */
    public static boolean isPermissionRequired(Context context) {
        return FeatureFlags.isSdk33OrLater;
    }

    public static void setEnabled(GlobalState globalState, boolean enabled) {
        SystemChecks.enabled = enabled;
        globalState.logger.log("SELFTEST", "system checks " + (enabled ? "on" : "off"));
    }

    /**
     * Posts the test notification on the "selftest" channel, when the countdown has run out if
     * afterCountdown; not when the self-test screen was left meanwhile.
     */
    public static void postTestNotification(Context context, boolean afterCountdown) {
        // Only the application context is captured, so the countdown delay does not keep the
        // passed context (such as an activity) alive.
        final Context appContext = context.getApplicationContext();
        Runnable post = () -> {
            // Checked when the post runs, not when it is scheduled, so leaving the self-test
            // screen during the countdown drops the notification.
            if (enabled) {
                NotificationTester.sendTest(appContext, false);
            }
        };
        if (afterCountdown) {
            new Handler(Looper.getMainLooper()).postDelayed(post, SelfTestViewModel.COUNTDOWN_MILLIS);
        } else {
            post.run();
        }
    }
}
