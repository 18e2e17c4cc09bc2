/*
 * Sets up process-wide state when the application starts: it stores the application context and
 * itself in static fields, installs CrashHandler as the default handler for uncaught exceptions,
 * and, where FeatureFlags reports notification channels, deletes every channel whose id starts
 * with "lights" before creating the app's channels once. showCrashNotification turns a throwable
 * into a stack-trace string and logs it. If notifications may be shown, it posts one whose tap
 * opens CrashLogActivity with the trace and a text form of the preferences. onTerminate clears the
 * static fields again.
 */
package de.rallero.glimpse;

import notifications.NotificationHelper;
import notifications.SystemServices;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.build.FeatureFlags;
import app.settings2.GlobalState;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.rallero.glimpse.ui.activities.CrashLogActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

import crash.CrashHandler;

public class App extends Application {
    /**
     * appContextAlias, appContext, context and instance are all assigned in onCreate and set to
     * null in onTerminate, so code that reads them before onCreate or after onTerminate sees null.
     */
    public static Context appContextAlias;
    public static Context appContext;
    public static Context context;
    public static App instance;

    /** The app's services and settings (GlobalState). */
    public static GlobalState getInstance() {
        return GlobalState.getInstance();
    }

    public static GlobalState getServices() {
        return GlobalState.getInstance();
    }

    /**
     * The stack trace is printed and logged before the permission check, so it reaches the debug
     * log even when no notification can be posted.
     */
    public static void showCrashNotification(Context context, Throwable th) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        Log.d("GLIMPSE", stringWriter.toString());
        String stackTrace = stringWriter.toString();
        String prefsString = GlobalState.getInstance().getPrefs().toString();
        if (NotificationHelper.canNotify(context)) {
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            String title = context.getString(R.string.app_name);
            String message = context.getString(R.string.notif_unexpected_error);
            NotificationCompat.Builder notifBuilder = NotificationHelper.createBuilder(context, "warnings");
            notifBuilder.setSmallIcon(R.drawable.ic_notif);
            notifBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
            notifBuilder.setContentTitle(title);
            notifBuilder.setContentText(message);

            // Create notification that opens the crash log
            Intent intent = new Intent(context, CrashLogActivity.class);
            intent.putExtra("de.rallero.glimpse.extra.log", (CharSequence) stackTrace);
            intent.putExtra("de.rallero.glimpse.extra.prefs", (CharSequence) prefsString);
            // Request code 0 with FLAG_UPDATE_CURRENT makes a later crash overwrite the extras of
            // an existing pending intent for CrashLogActivity; FLAG_IMMUTABLE is added only where
            // FeatureFlags reports support for it.
            int flags = FeatureFlags.supportsImmutableIntents ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    : PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, flags, null);
            notifBuilder.setContentIntent(activity);

            // The fixed id 1001 means a new crash notification replaces the previous one instead
            // of adding another.
            managerCompat.notify(1001, notifBuilder.build());
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appContextAlias = appContext = context = getApplicationContext();
        instance = this;
        CrashHandler crashHandler = new CrashHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // Create the notification channels once, removing the old "lights" channels
        synchronized (NotificationHelper.class) {
            // Only the channel setup follows this point, so the early return skips nothing else;
            // the NotificationHelper class lock together with the channelsCreated flag keeps the
            // setup to a single pass.
            if (!FeatureFlags.supportsNotificationChannels || NotificationHelper.channelsCreated) {
                return;
            }
            NotificationManager manager = (NotificationManager) SystemServices.getNotificationManager(this);
            if (manager != null) {
                for (NotificationChannel channel : manager.getNotificationChannels()) {
                    String id = channel.getId();
                    if (id.startsWith("lights")) {
                        manager.deleteNotificationChannel(id);
                    }
                }
                NotificationHelper.createChannels(this, manager);
                // The flag is set only when a manager was obtained, so a null manager leaves it
                // false and a later pass through this block would try again.
                NotificationHelper.channelsCreated = true;
            }
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        appContextAlias = appContext = context = null;
        instance = null;
    }
}
