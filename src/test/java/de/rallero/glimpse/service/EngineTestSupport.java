package de.rallero.glimpse.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.os.Process;
import android.service.notification.NotificationListenerService.Ranking;
import android.service.notification.NotificationListenerService.RankingMap;
import android.service.notification.StatusBarNotification;
import android.view.Display;

import app.core.DisplayStateListener;
import app.device.AlarmState;
import app.device.AudioModeState;
import app.device.CameraMonitor;
import app.device.StateHolder;
import app.events.EventBus;
import app.root.RootCommandQueue;
import app.screen.ScreenController;
import app.settings2.GlobalState;

import de.rallero.glimpse.service.receivers.NotificationServiceImpl;
import de.rallero.glimpse.service.receivers.QuickSettingsService;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

import schedule.TraceLog;

/** What the engine's tests share: a fresh process's static state, and the display as the system turns it. */
public final class EngineTestSupport {
    private EngineTestSupport() {
    }

    /** The app keeps its state in statics; each test starts from a fresh process. */
    public static void resetStatics() {
        GlobalState.instance = null;
        // The bus instance itself stays; only the subscribers left by the previous test are
        // removed.
        EventBus.instance.listeners.clear();
        NotificationServiceImpl.instance = null;
        QuickSettingsService.instance = null;
        DisplayStateListener.instance = null;
        StateHolder.screenState = null;
        StateHolder.batteryState = null;
        AudioModeState.holder.cached = null;
        AlarmState.holder.cached = null;
        CameraMonitor.holder.cached = null;
        ScreenController.provider.instance = null;
        // The provider gets a new, empty queue, so commands from an earlier test are not run.
        RootCommandQueue.provider.set(new RootCommandQueue());
        // The trace is emptied so each test sees only its own entries.
        TraceLog.entries.setValue(Collections.emptyList());
    }

    /** A notification of this package arrives: the system lists it and tells the listener service. */
    public static void post(NotificationServiceImpl service, String pkg, int id) {
        Notification notification = new Notification.Builder(service, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle("Hello").build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 10123, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
        // The notification is added to the active list before the callback, so the service finds
        // it there while handling the post.
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn, new RankingMap(new Ranking[0]));
    }

    /** Turns the display on or off; a running listener service hears of it (its events still queued). */
    public static void setScreen(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        // Both interactivity and the display state are set, so either source reports the same
        // screen state.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(on);
        Display display = app.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);
        shadowOf(display).setState(on ? Display.STATE_ON : Display.STATE_OFF);
        // When no listener service is running there is no listener instance, and only the
        // system-side state changes.
        if (DisplayStateListener.instance != null) {
            DisplayStateListener.instance.onDisplayChanged(Display.DEFAULT_DISPLAY);
        }
    }
}
