package de.rallero.glimpse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import notifications.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void uncaughtExceptionPostsCrashNotificationOpeningTheReport() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1001);
        assertNotNull(notification);
        assertEquals("warnings", notification.getChannelId());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("de.rallero.glimpse.ui.activities.CrashLogActivity", intent.getComponent().getClassName());
        assertTrue(intent.getCharSequenceExtra("de.rallero.glimpse.extra.log").toString().contains("boom"));
        assertTrue(intent.getCharSequenceExtra("de.rallero.glimpse.extra.prefs").toString().contains("enabled=true"));
    }

    @Test
    public void startCreatesChannelsAndDropsOldLightsChannels() {
        App app = (App) RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("lights_1", "old", NotificationManager.IMPORTANCE_LOW));
        NotificationHelper.channelsCreated = false;

        app.onCreate();

        assertNull(manager.getNotificationChannel("lights_1"));
        for (String id : new String[]{"warnings", "service", "selftest"}) {
            assertNotNull(id, manager.getNotificationChannel(id));
        }
        assertTrue(NotificationHelper.channelsCreated);
    }
}
