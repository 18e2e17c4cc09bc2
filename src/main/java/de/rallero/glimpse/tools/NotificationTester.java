package de.rallero.glimpse.tools;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import de.rallero.glimpse.R;
import notifications.NotificationHelper;
import system.SystemChecks;

/**
 * Sends the test notification on the "selftest" channel, which the notification service then
 * takes like any other; a group test sends it as a member of a notification group.
 */
public abstract class NotificationTester {
    public static final String TEST_GROUP = "de.rallero.glimpse.test";

    public static void sendTest(Context context, boolean group) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        NotificationCompat.Builder builder = NotificationHelper.createBuilder(context, "selftest")
                .setSmallIcon(R.drawable.ic_notif)
                .setContentTitle(context.getString(R.string.self_test_notification_title))
                .setContentText(context.getString(R.string.self_test_notification_text))
                .setAutoCancel(true);
        if (group) {
            // All group tests share TEST_GROUP; without the key the test arrives as a standalone
            // notification.
            builder.setGroup(TEST_GROUP);
        }
        // A fixed id with no tag, so a new test replaces the previous test notification instead of
        // adding a second.
        manager.notify(SystemChecks.TEST_NOTIFICATION_ID, builder.build());
    }
}
