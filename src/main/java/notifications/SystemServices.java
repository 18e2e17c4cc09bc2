package notifications;

import android.content.Context;

public final class SystemServices {
    private SystemServices() {
    }

    /** The NotificationManager, or null where the system has none. */
    public static Object getNotificationManager(Context context) {
        // Untyped; a caller has to cast it to NotificationManager before use.
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
