/*
 * Runs a custom screen-on timeout while on the lock screen and carries out screen wake and
 * screen-off requests from the event bus. The timeout is a deadline checked by a DelayedHandler
 * that ticks at most every 2 seconds, refreshing the screen wake lock each time until the deadline
 * passes and REQUEST_SCREEN_OFF is posted. screenMode chooses which timeout setting applies; it is
 * reset from the root setting by several events or taken from a wake request. A screen-off is
 * refused, with SCREEN_OFF_CANCELLED posted, while the camera, a scheduled alarm or a call needs
 * the screen, and is dropped if one was issued under 2 seconds earlier.
 */
package app.control;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.EventSource;
import app.core.Trace;
import app.device.AlarmState;
import app.device.AudioModeState;
import app.device.CameraMonitor;
import app.device.ScreenState;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.events.NotificationEvent;
import app.events.ScreenOnRequest;
import app.gate.NotificationGate;
import app.root.RootCommandQueue;
import app.root.RootCommandThread;
import app.screen.RootScreenOff;
import app.screen.ScreenController;
import app.settings2.GlobalState;
import app.timer.DelayedHandler;
import app.ui.ProblemReporter;
import app.glimpse.util.TaggedPair;
import schedule.IgnoreReason;

import de.rallero.glimpse.App;
import de.rallero.glimpse.service.activity.ScreenOffActivity;
import de.rallero.glimpse.service.receivers.NotificationServiceImpl;

public final class ScreenOffManager implements EventListener, EventSource {

    public final GlobalState settings;
    public final DelayedHandler timeoutTimer;

    /**
     * Uptime in milliseconds at which the timeout expires, compared with SystemClock.uptimeMillis
     * on every tick.
     */
    public long deadline;
    /**
     * True while ticks and their wake-lock refreshes are active; cancelTimer acts only when it is
     * set, so repeated calls are harmless.
     */
    public boolean timerRunning;
    /**
     * elapsedRealtime of the last screen-off attempt that passed every check, used for the
     * 2-second debounce.
     */
    public long lastScreenOffTime;
    /**
     * Mode 2 selects the custom timeout setting and 3 the recurrence timeout; computeScreenMode
     * yields only 1 or 2, so within this class 3 comes from a wake request.
     */
    public int screenMode;
    /**
     * Set by ordinal 25 and cleared by the reset events; while set, a scheduled alarm no longer
     * blocks screen-off.
     */
    public boolean alarmActive;

    public ScreenOffManager(GlobalState settings) {
        this.settings = settings;
        // The tick task is built with this manager and EventType.TIMEOUT and runs on the settings'
        // looper.
        this.timeoutTimer = new DelayedHandler(new DispatchTask(settings, this, EventType.TIMEOUT), settings.looper);
        this.screenMode = computeScreenMode();
    }

    @Override
    public void dispose() {
        ScreenController.provider.get().screenWakeLock.release();
    }

    /**
     * Stops pending ticks and releases the screen wake lock that the ticks kept refreshed.
     */
    public void cancelTimer() {
        if (timerRunning) {
            timeoutTimer.cancel();
            ScreenController.provider.get().screenWakeLock.release();
            settings.holder.log("SCREENMGR", "timerRunning false 2");
            timerRunning = false;
        }
    }

    /**
     * Returns seconds, or 0 for no timeout. A timeout applies only on the keyguard and outside a
     * call, and only for mode 2 with the custom timeout enabled or mode 3 with passive recurrence
     * enabled; e.g. mode 2 with a setting of 15 returns 15.
     */
    public int customTimeout() {
        if (ScreenState.holder.getScreenState().keyguardManager.inKeyguardRestrictedInputMode()
                && !AudioModeState.holder.getAudioState().isInCall()) {

            if (screenMode == 2) {
                if (settings.getSettings().customTimeoutEnabled.getValue()) {
                    return settings.getSettings().customTimeout.getValue();
                }

            } else if (screenMode == 3) {
                if (settings.getSettings().passiveRecurrence.getValue()) {
                    return settings.getSettings().recurrenceTimeout.getValue();
                }
            }
        }

        return 0;
    }

    public int computeScreenMode() {
        return settings.getSettings().rootSeeded.getValue() ? 2 : 1;
    }

    @Override
    public void onEvent(EventType event, TaggedPair param) {
        switch (event.ordinal()) {
            // These events end any running timeout, deactivate the notification sink and restore
            // the default mode, so the next timeout starts from a clean state.
            case 2:
            case 17:
            case 24:
                settings.notificationSink.setActive(false);
                cancelTimer();
                screenMode = computeScreenMode();
                alarmActive = false;
                break;

            case 3: {
                // screen came on: start the custom screen-on timeout if one applies
                if (!timerRunning) {
                    int timeout = customTimeout();
                    if (timeout != 0) {
                        ScreenController.provider.get().refreshWakeLock();
                        settings.holder.log("SCREENMGR", "awaiting custom screen on timeout " + timeout);
                        // Seconds become milliseconds and the first tick waits at most 2 seconds,
                        // e.g. 15 s sets the deadline 15000 ms ahead and ticks after 2000 ms.
                        long targetMs = timeout * 1000;
                        deadline = SystemClock.uptimeMillis() + targetMs;
                        timeoutTimer.schedule((int) Math.min(2000, targetMs));
                        timerRunning = true;

                        if (settings.getSettings().keepActiveOnTimeout.getValue()) {
                            settings.notificationSink.setActive(true);
                        }
                    } else {
                        settings.holder.log("SCREENMGR", "timerRunning false 1");
                        timerRunning = false;
                    }
                    // The mode falls back to the default after use, so a later screen-on uses the
                    // default setting unless a new wake request sets it again.
                    screenMode = computeScreenMode();
                }
                break;
            }

            case 6: {
                // wake the screen up
                ScreenOnRequest request = (ScreenOnRequest) param;
                if (Trace.isTracing(settings)) {
                    Trace.addGlimpse(settings, IgnoreReason.SCREEN_WAKE);
                }
                ScreenController controller = ScreenController.provider.get();
                controller.settings.holder.log("SCREEN", "wake up screen");
                ScreenController.cancelScreenOff();
                // The wake method depends on the listener service being connected, read under its
                // lock. Without a connection, and for wake modes other than 1 and 2, a 100 ms
                // screen wake lock is acquired and released at once.
                boolean listenerConnected = false;
                synchronized (NotificationServiceImpl.instanceLock) {
                    NotificationServiceImpl service = NotificationServiceImpl.instance;
                    if (service != null && service.connected) {
                        listenerConnected = true;
                    }
                }
                if (listenerConnected) {
                    int mode = controller.wakeMode;
                    if (mode == 2) {
                        controller.settings.holder.log("SCREEN", "need activity to wake screen");
                        controller.launchScreenOnActivity();
                    } else if (mode == 1) {
                        // The CPU is held for 520 ms and the callback is posted after 500 ms, so
                        // it runs while that lock is still held.
                        controller.cpuWakeLock.acquire(520L);
                        controller.handler.postDelayed(controller.callback, 500L);
                        PowerManager.WakeLock wakeLock = controller.screenWakeLock;
                        wakeLock.acquire(100L);
                        wakeLock.release();
                    } else {
                        PowerManager.WakeLock wakeLock = controller.screenWakeLock;
                        wakeLock.acquire(100L);
                        wakeLock.release();
                    }
                } else {
                    PowerManager.WakeLock wakeLock = controller.screenWakeLock;
                    wakeLock.acquire(100L);
                    wakeLock.release();
                }
                // The requested mode decides which timeout the next screen-on event uses.
                screenMode = request.screenMode;
                break;
            }

            case 7: {
                // turn the screen off with the configured method, unless something needs it on
                EventType cancel = EventType.SCREEN_OFF_CANCELLED;
                // Each refusal posts SCREEN_OFF_CANCELLED so listeners learn the screen stays on;
                // the camera check applies only when the fade effect setting is on.
                if (settings.getSettings().fadeEffect.getValue() && CameraMonitor.holder.getCameraMonitor().isCameraInUse()) {
                    settings.holder.log("SCREENMGR", "not turning off screen because camera is in use");
                    EventBus.instance.post(cancel, null);
                    return;
                }

                // A scheduled alarm blocks screen-off unless ordinal 25 has marked it active since
                // the last reset.
                if (!alarmActive && AlarmState.holder.getAlarmState().scheduled) {
                    settings.holder.log("SCREENMGR", "not turning off screen because alarm is ongoing");
                    EventBus.instance.post(cancel, null);
                    return;
                }

                if (AudioModeState.holder.getAudioState().isInCall()) {
                    settings.holder.log("SCREENMGR", "not turning off screen because ongoing phone call");
                    EventBus.instance.post(cancel, null);
                    return;
                }

                // A second request within 2000 ms is dropped without posting a cancel, and only
                // attempts that pass record their time; e.g. requests at 10000 and 11500 act on
                // the first only.
                long at = SystemClock.elapsedRealtime();
                if (lastScreenOffTime + 2000L > at) {
                    settings.holder.log("SCREENMGR", "not turning off screen again so soon");
                    return;
                }
                lastScreenOffTime = at;

                ScreenController controller = ScreenController.provider.get();
                PowerManager powerManager = controller.powerManager;
                // Nothing happens when the screen is already non-interactive. The screen wake lock
                // is released first so it cannot hold the screen on. The method setting is
                // compared with string resources, and a value matching none of them does nothing.
                if (powerManager.isInteractive()) {
                    controller.screenWakeLock.release();
                    String method = controller.settings.getSettings().screenOffMethod.getValue();
                    if (App.context.getString(2131886125).equals(method)) {
                        // Interactivity is checked again before the overlay activity starts and
                        // the root command is queued.
                        if (powerManager.isInteractive()) {
                            ScreenOffActivity.launch(App.context, 10000);
                            RootScreenOff task = new RootScreenOff(controller);
                            RootCommandQueue queue = RootCommandQueue.provider.get();
                            // The root command thread and its handler are created on first use and
                            // reused afterwards.
                            if (queue.thread == null) {
                                queue.thread = new RootCommandThread(queue);
                                Looper looper = queue.thread.getLooper();
                                queue.handler = new Handler(looper, queue.thread);
                            }
                            Message message = queue.handler.obtainMessage(100, task);
                            queue.handler.sendMessage(message);
                        }
                    } else if (App.context.getString(2131886124).equals(method)) {
                        ScreenOffActivity.launch(App.context, 15000);
                    } else if (App.context.getString(2131886123).equals(method)) {
                        DevicePolicyManager devicePolicyManager = controller.devicePolicyManager;
                        // lockNow is used only with device admin active; otherwise the pending
                        // screen-off is cancelled, a cancel is posted and the problem is reported.
                        if (devicePolicyManager.isAdminActive(controller.adminComponent)) {
                            controller.settings.holder.log("SCREEN", "turn screen off (devadmin)");
                            devicePolicyManager.lockNow();
                            return;
                        }
                        controller.settings.holder.log("SCREEN", "error - not a device admin!");
                        ScreenController.cancelScreenOff();
                        EventBus.instance.post(cancel, null);
                        ProblemReporter.reportProblem(App.context);
                    } else if (App.context.getString(2131886122).equals(method)) {
                        controller.settings.holder.log("SCREEN", "turn screen off (accessibility)");
                        Context context = App.context;
                        Intent intent = new Intent("rq-lock-screen");
                        // LocalBroadcastManager.sendBroadcast returns false when no registered
                        // receiver matches the action, which is treated as the accessibility
                        // service not running.
                        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
                            controller.settings.holder.log("SCREEN", "error - accessibility service not registered!");
                            ScreenController.cancelScreenOff();
                            EventBus.instance.post(cancel, null);
                            ProblemReporter.reportProblem(App.context);
                        }
                    }
                }
                break;
            }

            case 15: {
                // a notification arrived while the screen is on: restart the custom timeout
                NotificationEvent n = (NotificationEvent) param;

                if (!ScreenState.holder.getScreenState().screenOn) {
                    break;
                }
                int timeout = customTimeout();
                // Unlike the screen-on case, this restarts a running timer: cancelTimer clears the
                // old ticks and wake lock and a full new deadline is set, so each delivered
                // notification grants the whole timeout again.
                if (timeout != 0 && NotificationGate.shouldDeliver(settings, n.entry, 65519, null)) {
                    ScreenController.provider.get().refreshWakeLock();
                    settings.holder.log("SCREENMGR", "extend custom screen on timeout " + timeout);
                    cancelTimer();
                    long targetMs = timeout * 1000;
                    deadline = SystemClock.uptimeMillis() + targetMs;
                    timeoutTimer.schedule((int) Math.min(2000, targetMs));
                    timerRunning = true;
                    if (settings.getSettings().keepActiveOnTimeout.getValue()) {
                        settings.notificationSink.setActive(true);
                    }
                }
                break;
            }

            case 1: {
                // timer tick: re-arm until the deadline, then request the screen to go off
                int remainingMs = (int) (deadline - SystemClock.uptimeMillis());
                if (remainingMs <= 0) {
                    cancelTimer();
                    EventBus.instance.post(EventType.REQUEST_SCREEN_OFF, null);
                } else {
                    timeoutTimer.schedule(Math.min(2000, remainingMs));
                    ScreenController.provider.get().refreshWakeLock();
                }
                break;
            }

            case 25: {
                alarmActive = true;
                break;
            }
        }
    }
}
