/*
 * Turns the screen off when the proximity path signals, subject to settings, NotificationGate and
 * keyguard state. Proximity data is requested, after which events arm a delay timer that posts
 * TIMEOUT through DispatchTask. The threshold path then applies landscape, gate and keyguard
 * checks before posting REQUEST_SCREEN_OFF. retryAt blocks timer starts for 500 ms after each
 * request, and retryRunnable retries after 1500 ms when the gate refuses. Proximity-info requests
 * and releases are posted only while DebugFlags.enabled is set.
 */
package app.control;

import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;
import android.view.Display;
import android.view.Surface;

import app.device.ScreenState;
import app.gate.NotificationGate;
import app.glimpse.util.TaggedPair;
import app.settings2.GlobalState;

import de.rallero.glimpse.App;
import de.rallero.glimpse.R;

import callbacks.DeferredCallback;
import app.core.EventSource;
import app.events.DebugFlags;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventTargetPayload;
import app.events.EventType;
import app.timer.DelayedHandler;

public final class ProximityScreenOffTrigger implements EventListener, EventSource {

    public final GlobalState host;
    public final DelayedHandler timer;

    public final DeferredCallback retryRunnable = new DeferredCallback(this, 2);
    /**
     * Elapsed-realtime mark before which ordinal-9 events are ignored.
     */
    public long retryAt;

    public boolean proximityEnabled;
    public boolean keyguardEnabled;
    public boolean preventLocking;
    /**
     * False until the first refreshSettings, so that first call always runs the setup block.
     */
    public boolean initialized;

    public ProximityScreenOffTrigger(GlobalState host) {
        this.host = host;
        this.timer = new DelayedHandler(
                new DispatchTask(host, this, EventType.TIMEOUT),
                host.looper
        );
        refreshSettings();
    }

    @Override
    public final void dispose() {
        host.handler.removeCallbacks(retryRunnable);
        timer.cancel();
        if (DebugFlags.enabled) {
            final var payload = new EventTargetPayload(10);
            payload.target = ProximityScreenOffTrigger.class;
            EventBus.instance.post(EventType.RELEASE_PROXIMITY_INFO, payload);
        }
    }

    public final void refreshSettings() {
        final var oldProximityEnabled = proximityEnabled;
        final var oldKeyguardEnabled = keyguardEnabled;
        proximityEnabled = host.getSettings().proximityScreenOff.get();

        final var keyguardSetting = App.appContextAlias.getString(R.string.pr_tw_when_keyguard_shown);
        // Keyguard mode is on only when the timeWindow setting equals the
        // pr_tw_when_keyguard_shown string.
        keyguardEnabled = host.getSettings().timeWindow.get().equals(keyguardSetting);

        // The landscape exemption below applies only while debugMode is set.
        preventLocking = host.getSettings().debugMode.get();

        // The rest runs only at first use or when the proximity or keyguard setting changed, so
        // unrelated preference changes don't reset anything.
        if (!initialized || oldProximityEnabled != proximityEnabled || oldKeyguardEnabled != keyguardEnabled) {
            initialized = true;
            if (DebugFlags.enabled) {
                final var payload = new EventTargetPayload(10);
                payload.target = ProximityScreenOffTrigger.class;
                EventBus.instance.post(EventType.RELEASE_PROXIMITY_INFO, payload);
            }

            // Proximity info is requested again only with the screen on and the gate allowing it;
            // in keyguard mode the device must also be locked.
            if (proximityEnabled && ScreenState.holder.getScreenState().isScreenActive()
                    && NotificationGate.canWake(host, 65487, null)) {
                if (!keyguardEnabled || ScreenState.holder.getScreenState().keyguardManager.inKeyguardRestrictedInputMode()) {
                    if (DebugFlags.enabled) {
                        final var payload = new EventTargetPayload(10);
                        payload.target = ProximityScreenOffTrigger.class;
                        EventBus.instance.post(EventType.REQUEST_PROXIMITY_INFO, payload);
                    }
                    // For example, at elapsed time 10000 ms this gives 10500, so an ordinal-9
                    // event at 10300 is ignored and one at 10600 may start the timer.
                    retryAt = SystemClock.elapsedRealtime() + 500L;
                }
            }
        }
    }

    @Override
    public final void onEvent(EventType eventType, TaggedPair pair) {
        // Handled before the proximityEnabled check so that switching the setting on can take
        // effect.
        if (eventType == EventType.PREFERENCES_CHANGED) {
            refreshSettings();
        }

        if (!proximityEnabled) return;

        switch (eventType.ordinal()) {
            case 1 -> {
                host.holder.log("AOM", "threshold reached");

                // With debugMode off, landscape never blocks locking.
                if (preventLocking) {
                    final var screenState = ScreenState.holder.getScreenState();
                    final Configuration configuration = App.appContextAlias.getResources().getConfiguration();
                    final DisplayManager displayManager = screenState.displayManager;
                    int rotation = 0;
                    // Rotation stays 0 if the default display is absent.
                    final Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
                    if (display != null) {
                        rotation = display.getRotation();
                    }
                    screenState.logger.holder.log("XXX", "rot: " + rotation);
                    // small screens in landscape orientation are not locked
                    if (configuration.smallestScreenWidthDp < 600 && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)) {
                        host.holder.log("AOM", "prevent locking: landscape");
                        return;
                    }
                }

                if (!NotificationGate.canWake(host, 65487, null)) {
                    host.holder.log("AOM", "prevent locking: glimpse says no!");
                    return;
                }

                // Released before the keyguard check, so proximity info is dropped even when an
                // unlocked device then skips the screen-off request.
                if (DebugFlags.enabled) {
                    final var payload = new EventTargetPayload(10);
                    payload.target = ProximityScreenOffTrigger.class;
                    EventBus.instance.post(EventType.RELEASE_PROXIMITY_INFO, payload);
                }

                if (keyguardEnabled) {
                    if (!ScreenState.holder.getScreenState().keyguardManager.inKeyguardRestrictedInputMode()) {
                        host.holder.log("AOM", "prevent locking: device unlocked");
                        return;
                    }
                }

                EventBus.instance.post(EventType.REQUEST_SCREEN_OFF, null);
            }
            case 3, 28 -> {
                if (!NotificationGate.canWake(host, 65487, null)) {
                    host.holder.log("AOM", "glimpse says no!");
                    // retryRunnable runs after 1500 ms.
                    host.handler.postDelayed(retryRunnable, 1500L);
                    return;
                }

                if (DebugFlags.enabled) {
                    final var payload = new EventTargetPayload(10);
                    payload.target = ProximityScreenOffTrigger.class;
                    EventBus.instance.post(EventType.REQUEST_PROXIMITY_INFO, payload);
                }
                retryAt = SystemClock.elapsedRealtime() + 500L;
            }
            case 17 -> {
                // Only keyguard mode tears down here; otherwise the pending retry and timer
                // survive.
                if (keyguardEnabled) {
                    host.handler.removeCallbacks(retryRunnable);
                    timer.cancel();
                    if (DebugFlags.enabled) {
                        final var payload = new EventTargetPayload(10);
                        payload.target = ProximityScreenOffTrigger.class;
                        EventBus.instance.post(EventType.RELEASE_PROXIMITY_INFO, payload);
                    }
                }
            }
            case 9 -> {
                if (SystemClock.elapsedRealtime() < retryAt) {
                    return;
                }

                // A running timer is not restarted, so repeated ordinal-9 events keep the original
                // deadline.
                if (timer.running) {
                    return;
                }

                // The delay comes from the threshold setting.
                timer.start(host.getSettings().threshold.get());
            }
            // Ordinal 10 cancels a pending timer without clearing retryAt or a pending retry.
            case 10 -> timer.cancel();
            case 2, 7 -> {
                // Same teardown as dispose().
                host.handler.removeCallbacks(retryRunnable);
                timer.cancel();
                if (DebugFlags.enabled) {
                    final var payload = new EventTargetPayload(10);
                    payload.target = ProximityScreenOffTrigger.class;
                    EventBus.instance.post(EventType.RELEASE_PROXIMITY_INFO, payload);
                }
            }
            default -> {
            }
        }
    }
}
