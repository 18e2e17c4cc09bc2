/*
 * Runs a lay-down orientation timer that asks for the screen to be turned off. Settings decide
 * enabled, which ordinal 26 refreshes. Ordinals 3 and 8 start the timer when enabled and
 * NotificationGate allows it; ordinals 1 and 17 stop it, and ordinal 2 also cancels timeoutTimer.
 */
package app.control;

import app.gate.NotificationGate;
import app.glimpse.util.TaggedPair;
import app.device.Sensors;
import app.settings2.GlobalState;

import app.core.EventSource;
import app.events.EventListener;
import app.events.EventType;
import app.filters.FilterChain;
import app.filters.LayDownFilter;
import app.filters.PhoneStateFilter;
import app.filters.SensorReading;
import app.timer.DelayedHandler;

public final class LayDownTrigger implements EventListener, EventSource {

    public final GlobalState host;
    public final TimedTrigger layDownTimer;
    public final DelayedHandler timeoutTimer;
    public boolean enabled;

    public LayDownTrigger(GlobalState host, Sensors sensors) {
        this.host = host;
        // Mode 0 makes the TimedTrigger stop and post REQUEST_SCREEN_OFF when the filter chain
        // reaches its target.
        this.layDownTimer = new TimedTrigger(host, sensors.orientation, "LayDown", createFilterChain(), 0);
        // Would post TIMEOUT on the host looper when fired; in this class it is only ever
        // cancelled.
        this.timeoutTimer = new DelayedHandler(new DispatchTask(host, this, EventType.TIMEOUT), host.looper);
        refreshEnabled();
    }

    private static FilterChain createFilterChain() {
        // PhoneStateFilter sees readings before the LayDownFilter, which gets its own
        // SensorReading.
        final var chain = new FilterChain();
        chain.filters.add(new PhoneStateFilter());
        final var layDownFilter = new LayDownFilter();
        layDownFilter.reading = new SensorReading();
        chain.filters.add(layDownFilter);
        return chain;
    }

    @Override
    public final void dispose() {
        this.layDownTimer.stop();
    }

    public final void refreshEnabled() {
        final var settings = host.getSettings();
        // Needs both the layDownLock and experimentalTriggers settings; disabling stops a running timer.
        enabled = settings.layDownLock.get() && settings.experimentalTriggers.get();
        if (!enabled) layDownTimer.stop();
    }

    @Override
    public final void onEvent(EventType eventType, TaggedPair pair) {
        switch (eventType.ordinal()) {
            case 1, 17 -> {
                layDownTimer.stop();
                return;
            }
            case 2 -> {
                timeoutTimer.cancel();
                layDownTimer.stop();
                return;
            }
            case 3, 8 -> {
                if (enabled) {
                    // A refusal is logged and leaves the timer untouched; a timer already running
                    // keeps running.
                    if (!NotificationGate.canWake(host, 65487, null)) {
                        host.holder.log("L2L", "glimpse says no!");
                        return;
                    }
                    layDownTimer.start();
                }
                return;
            }
            case 26 -> {
                refreshEnabled();
                return;
            }
            default -> {
            }
        }
    }

}
