package de.rallero.glimpse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.robolectric.RuntimeEnvironment;

import notifications.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startCreatesChannelsAndDropsOldLightsChannels() {
        App app = (App) RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // This channel is created before onCreate, which must then delete it.
        manager.createNotificationChannel(new NotificationChannel("lights_1", "old", NotificationManager.IMPORTANCE_LOW));
        // Robolectric has already run onCreate once; clearing the static flag makes this call
        // start from the unset state.
        NotificationHelper.channelsCreated = false;

        app.onCreate();

        assertNull(manager.getNotificationChannel("lights_1"));
        for (String id : new String[]{"warnings", "service", "selftest"}) {
            assertNotNull(id, manager.getNotificationChannel(id));
        }
        assertTrue(NotificationHelper.channelsCreated);
    }
}
