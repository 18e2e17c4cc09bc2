package app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.service.notification.NotificationListenerService.Ranking;
import android.service.notification.NotificationListenerService.RankingMap;
import android.service.notification.StatusBarNotification;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.settings.AppSettings;
import app.settings2.GlobalState;

import de.rallero.glimpse.service.activity.ScreenOnActivity;
import de.rallero.glimpse.service.EngineTestSupport;
import de.rallero.glimpse.service.receivers.NotificationServiceImpl;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A notification left unread is re-alerted by the recurrence alarm the listener service arms. */
@RunWith(RobolectricTestRunner.class)
public class RecurrenceTest {
    private Application app;
    private GlobalState gs;
    private AppSettings settings;
    private NotificationServiceImpl service;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // Static singletons are reset so that state left by another test does not leak into this
        // one.
        EngineTestSupport.resetStatics();

        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The keyguard reports restricted input mode, as on a locked phone.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        gs = GlobalState.getInstance();
        settings = gs.getSettings();
        settings.enabled.set(true);
        settings.recurrenceEnabled.set(true);
        // Only vibration is selected, so fire() can tell a reminder by the vibrator alone.
        settings.recurrenceModes.setValues(Collections.singleton(settings.recurrenceModes.labelVibrate));
        // At most two reminders, 30 s apart; the check below allows a few seconds of slack.
        settings.recurrenceMax.set(2);
        settings.recurrenceInterval.set(30);
        setScreen(false);

        service = Robolectric.buildService(NotificationServiceImpl.class).create().get();
        // buildService does not call this; connecting is what registers the RecurrenceManager on
        // the event bus.
        service.onListenerConnected();
        settle();
    }

    private void setScreen(boolean on) {
        EngineTestSupport.setScreen(on);
        settle();
    }

    private void settle() {
        // Work on one looper posts to another, so several passes are made to let the chains
        // finish.
        for (int i = 0; i < 4; i++) {
            shadowOf(gs.looper).idle();
            shadowOf(Looper.getMainLooper()).idle();
            RecurrenceManager manager = manager();
            // The notifier has its own looper, which exists only once the manager has registered.
            if (manager != null) shadowOf(manager.notifier.getLooper()).idle();
        }
    }

    /**
     * Returns null before the service has connected.
     */
    private RecurrenceManager manager() {
        for (EventListener listener : EventBus.instance.listeners) {
            if (listener instanceof RecurrenceManager) return (RecurrenceManager) listener;
        }
        return null;
    }

    private StatusBarNotification post() {
        Notification notification = new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle("Hello").build();
        StatusBarNotification sbn = new StatusBarNotification("com.example.chat", "com.example.chat", 7, null,
                10123, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis());
        // Listed as active so that the service sees it as still showing.
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn, new RankingMap(new Ranking[0]));
        settle();
        return sbn;
    }

    /** Fires the armed alarm as the system would; returns whether the reminder vibrated. */
    private boolean fire() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("alarm armed", alarm);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        // Reset so that isVibrating reflects only this alarm.
        shadowOf(vibrator).reset();
        alarms.fireAlarm(alarm);
        settle();
        return shadowOf(vibrator).isVibrating();
    }

    @Test
    public void unreadNotificationIsRemindedUpToTheCount() {
        post();
        // woken for it and dark again: the reminder alarm is armed for the interval
        setScreen(true);
        setScreen(false);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The interval is 30 s; more than 25 s are left even after the test's own running time.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > 25_000);

        assertTrue(fire());
        // The second reminder reaches recurrenceMax (2), so after it nothing is armed and nothing
        // stays pending.
        assertTrue("re-armed until the count is reached", fire());
        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(manager().pending.isEmpty());
    }

    @Test
    public void screenModeWakesAndRearmsOnlyOnceTheScreenIsOffAgain() {
        settings.recurrenceModes.setValues(Collections.singleton(settings.recurrenceModes.labelScreen));
        EventBus.instance.post(EventType.PREFERENCES_CHANGED);
        post();
        setScreen(true);
        setScreen(false);
        // Cleared so that the next started activity is the one the alarm launched.
        shadowOf(app).clearNextStartedActivities();

        assertFalse("no vibration in this mode", fire());
        assertEquals(ScreenOnActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // In screen mode the reminder is re-armed only after the screen has been on and off again.
        assertNull(alarms.peekNextScheduledAlarm());
        setScreen(true);
        setScreen(false);
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void soundModePlaysTheSoundSetAtEachReminderWhileTheLastOneStillPlays() {
        settings.recurrenceModes.setValues(Collections.singleton(settings.recurrenceModes.labelSound));
        EventBus.instance.post(EventType.PREFERENCES_CHANGED);
        DataSource first = DataSource.toDataSource(app, Uri.parse("content://sounds/first"));
        DataSource second = DataSource.toDataSource(app, Uri.parse("content://sounds/second"));
        // Sixty-second sounds, so the first one is still playing when the second reminder fires.
        ShadowMediaPlayer.addMediaInfo(first, new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.addMediaInfo(second, new ShadowMediaPlayer.MediaInfo(60_000, 0));
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        settings.recurrenceSound.setValue("content://sounds/first");
        post();
        setScreen(true);
        setScreen(false);

        fire();
        ShadowMediaPlayer player = shadowOf(manager().notifier.player);
        assertEquals(first, player.getDataSource());
        // as a device's player does, a data source set while it plays is refused
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        settings.recurrenceSound.setValue("content://sounds/second");
        fire();
        assertEquals(second, shadowOf(manager().notifier.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(manager().notifier.player).getState());
    }

    @Test
    public void removalAndScreenOnStopTheReminder() {
        StatusBarNotification sbn = post();
        setScreen(true);
        setScreen(false);
        assertNotNull(alarms.peekNextScheduledAlarm());
        setScreen(true);
        // Screen on cancels the alarm; screen off arms it again.
        assertNull("the screen came on", alarms.peekNextScheduledAlarm());
        setScreen(false);
        assertNotNull(alarms.peekNextScheduledAlarm());

        // Removal means the notification was read elsewhere, which ends its reminder.
        service.onNotificationRemoved(sbn, new RankingMap(new Ranking[0]));
        settle();
        assertNull("read elsewhere", alarms.peekNextScheduledAlarm());
        assertFalse(manager().pending.containsKey(sbn.getKey()));
    }
}
