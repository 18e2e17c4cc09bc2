package de.rallero.glimpse.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.app.NotificationManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.NotificationListenerService.Ranking;
import android.service.notification.NotificationListenerService.RankingMap;
import android.service.notification.StatusBarNotification;

import app.device.StateHolder;
import app.screen.ScreenController;
import app.settings.AppSettings;
import app.settings2.GlobalState;

import de.rallero.glimpse.R;
import de.rallero.glimpse.service.activity.ScreenOffActivity;
import de.rallero.glimpse.service.activity.ScreenOnActivity;
import de.rallero.glimpse.service.receivers.GlimpseAccessibilityService;
import de.rallero.glimpse.service.receivers.NotificationServiceImpl;
import de.rallero.glimpse.service.receivers.ScreenOffAdminReceiver;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schedule.AppConfig;
import schedule.TraceLog;
import schedule.IgnoreReason;

/** The core service as the system drives it: bound listener, screen off, a notification arrives. */
@RunWith(RobolectricTestRunner.class)
public class WakeAndScreenOffTest {
    private static final String CHAT = "com.example.chat";

    private Application app;
    private GlobalState gs;
    private AppSettings settings;

    @Before
    public void setUp() {
        EngineTestSupport.resetStatics();

        app = RuntimeEnvironment.getApplication();
        // This runs before GlobalState exists, so settle() idles only the main looper.
        setScreen(false);
        // A locked keyguard in restricted input mode makes the device look locked, as it does
        // while the screen is off.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);

        gs = GlobalState.getInstance();
        settings = gs.getSettings();
        settings.enabled.set(true);
        // Only CHAT is selected; notifications from any other package are ignored.
        settings.allApps.set(false);
        settings.appList.setValues(Collections.singleton(CHAT));
        settings.customTimeoutEnabled.set(true);
        // A 10 s timeout; wakeAndWait lets 11 s pass so that it expires.
        settings.customTimeout.set(10);
        settings.tracing.set(true);
        // Tracing starts now, so TraceLog records what the engine decides.
        settings.tracingStart.setLong(System.currentTimeMillis());
    }

    private void setScreen(boolean on) {
        EngineTestSupport.setScreen(on);
        settle();
    }

    /** Runs what the engine's thread and the main thread have queued, as time passes. */
    private void settle() {
        for (int i = 0; i < 5; i++) {
            // gs is still null during setUp's first setScreen call.
            shadowOf(gs == null ? Looper.getMainLooper() : gs.looper).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void passTime(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Time advances one second at a time with a settle after each, so delayed tasks run in
            // order at their due time, not all at once.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            settle();
        }
    }

    private NotificationServiceImpl bindService() {
        NotificationServiceImpl service = Robolectric.buildService(NotificationServiceImpl.class).create().get();
        service.onListenerConnected();
        settle();
        return service;
    }

    private int nextId;

    private void post(NotificationServiceImpl service, String pkg) {
        // Ids count up from 1, so every notification in a test is distinct.
        EngineTestSupport.post(service, pkg, ++nextId);
        settle();
    }

    private Intent nextStarted(Class<?> activity) {
        Intent intent;
        // Started activities of other classes are consumed and discarded on the way to a match;
        // null means no match.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Wakes the screen for a notification of the selected app, then lets the set 10 s pass. */
    private void wakeAndWait(String method) {
        settings.screenOffMethod.setValue(method);
        post(bindService(), CHAT);
        Intent wake = nextStarted(ScreenOnActivity.class);
        // The wake-up window is built from the very intent the engine started.
        ScreenOnActivity window = Robolectric.buildActivity(ScreenOnActivity.class, wake).setup().get();
        setScreen(true);
        // Half a second is enough for the window to notice the screen is on and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("the wake-up window closes once the screen is on", window.isFinishing());
        passTime(11);
    }

    private List<IgnoreReason> traced() {
        List<AppConfig> items = (List<AppConfig>) TraceLog.entries.getValue();
        return items.stream().map(item -> item.action).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void deviceAdminLocksAfterTheSetTime() {
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, ScreenOffAdminReceiver.class));

        wakeAndWait(app.getString(R.string.screen_off_method_device_admin));

        assertTrue(traced().contains(IgnoreReason.SCREEN_WAKE));
        // The active admin is what lets the screen-off step lock the device.
        assertTrue(app.getSystemService(KeyguardManager.class).isDeviceLocked());
    }

    @Test
    public void accessibilityServiceLocksOnItsBroadcast() {
        GlimpseAccessibilityService accessibility = Robolectric.buildService(GlimpseAccessibilityService.class).create().get();
        // The accessibility service is connected before the wake, so it is running when the
        // screen-off is requested.
        accessibility.onServiceConnected();

        wakeAndWait(app.getString(R.string.screen_off_method_accessibility));

        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
                shadowOf(accessibility).getGlobalActionsPerformed());
    }

    @Test
    public void simulatedMethodShowsTheBlackWindowUntilTheScreenIsOff() {
        wakeAndWait(app.getString(R.string.screen_off_method_activity));

        Intent black = nextStarted(ScreenOffActivity.class);
        assertEquals(15000, black.getIntExtra("de.rallero.glimps.extra.timeout", 0));
        ScreenOffActivity window = Robolectric.buildActivity(ScreenOffActivity.class, black).create().resume().get();
        settle();
        // The display is still on, yet while the black window is up the screen counts as inactive.
        assertTrue("simulated off counts as off", !StateHolder.screenState.isScreenActive());
        setScreen(false);
        assertTrue(window.isFinishing());
    }

    @Test
    public void doubleTapOnTheBlackWindowCancelsTheScreenOff() {
        wakeAndWait(app.getString(R.string.screen_off_method_activity));
        org.robolectric.android.controller.ActivityController<ScreenOffActivity> controller =
                Robolectric.buildActivity(ScreenOffActivity.class, nextStarted(ScreenOffActivity.class)).create().resume();

        controller.get().handler.obtainMessage(2).sendToTarget();
        settle();
        assertTrue(controller.get().isFinishing());
        // The window is run through destroy so the app sees it gone before the state is checked.
        controller.pause().stop().destroy();
        settle();

        assertTrue("the screen counts as on again", StateHolder.screenState.isScreenActive());
    }

    @Test
    public void rootMethodPressesPowerThroughTheRootShell() throws Exception {
        // su starts a shell with this directory first on PATH, so "id" prints 0 and "input" writes
        // its arguments to the "pressed" file.
        File dir = Files.createTempDirectory("root").toFile();
        script(new File(dir, "id"), "echo 0");
        script(new File(dir, "input"), "echo \"$@\" > " + dir + "/pressed");
        script(new File(dir, "su"), "PATH=" + dir + ":$PATH exec /bin/sh");
        System.setProperty("rootshell.path", new File(dir, "su").getPath());

        wakeAndWait(app.getString(R.string.screen_off_method_root));

        // The root method also starts ScreenOffActivity, with the timeout extra set to 10000.
        assertEquals(10000, nextStarted(ScreenOffActivity.class).getIntExtra("de.rallero.glimps.extra.timeout", 0));
        File pressed = new File(dir, "pressed");
        // The shell runs outside the loopers, so the test polls for the file for up to 200 × 20 ms
        // = 4 s.
        for (int i = 0; i < 200 && !pressed.exists(); i++) {
            Thread.sleep(20);
        }
        assertEquals("keyevent KEYCODE_POWER", new String(Files.readAllBytes(pressed.toPath())).trim());
    }

    private static void script(File file, String body) throws Exception {
        Files.write(file.toPath(), ("#!/bin/sh\n" + body + "\n").getBytes());
        // The scripts can be run only if they are executable.
        file.setExecutable(true);
    }

    @Test
    public void wakeLockModeTurnsTheScreenOnWithoutActivity() {
        NotificationServiceImpl service = bindService();
        // In this mode the screen is turned on by the wake lock, and no ScreenOnActivity may be
        // started.
        ScreenController.provider.get().wakeMode = 1;

        post(service, CHAT);

        assertNull(nextStarted(ScreenOnActivity.class));
        // The wake lock must be acquired exactly once for the one notification.
        assertEquals(1, shadowOf(ScreenController.provider.get().screenWakeLock).getTimesHeld());
    }

    @Test
    public void notificationsHeldBackByDoNotDisturbShowWhenItEnds() {
        settings.dndSetting.set(true);
        // The permission lets the service post its own probe notification.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        NotificationServiceImpl service = bindService();
        // While the priority filter is on, the notification is held back and the screen stays
        // dark.
        service.onInterruptionFilterChanged(NotificationListenerService.INTERRUPTION_FILTER_PRIORITY);
        post(service, CHAT);
        assertNull(nextStarted(ScreenOnActivity.class));

        service.onInterruptionFilterChanged(NotificationListenerService.INTERRUPTION_FILTER_ALL);
        settle();
        // the service's probe notification (id 20) comes back once do-not-disturb is really over
        Notification probe = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(20);
        // The system's posting of the probe is played by handing it back to the service.
        service.onNotificationPosted(new StatusBarNotification(app.getPackageName(), app.getPackageName(), 20, null,
                Process.myUid(), 0, probe, Process.myUserHandle(), null, 0), new RankingMap(new Ranking[0]));
        settle();

        assertTrue(nextStarted(ScreenOnActivity.class) != null);
    }

    @Test
    public void anIgnoredNotificationLeavesTheScreenDarkAndTracesTheReason() {
        // This package is not in the app list.
        post(bindService(), "com.example.other");

        assertNull(nextStarted(ScreenOnActivity.class));
        // The trace holds exactly one entry, and it names the reason for ignoring the
        // notification.
        assertEquals(Collections.singletonList(IgnoreReason.NotificationIgnoredNotWhitelisted), traced());
    }
}
