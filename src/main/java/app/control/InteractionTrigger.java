/*
 * Decides whether the interaction timer may run and starts or stops it in response to bus events.
 * Settings feed enabled, ordinal 26 re-reads them, ordinals 3 and 8 start the timer when enabled
 * and NotificationGate allows it, and ordinals 2 and 17 stop it.
 */
package app.control;

import app.gate.NotificationGate;
import app.glimpse.util.TaggedPair;
import app.device.Sensors;
import app.settings2.GlobalState;

import app.core.EventSource;
import app.events.EventListener;
import app.events.EventType;

public final class InteractionTrigger implements EventListener, EventSource {

    public final GlobalState host;
    public final InteractionTimer interactionTimer;
    public boolean enabled;

    public InteractionTrigger(GlobalState host, Sensors sensors) {
        this.host = host;
        // Must exist before refreshEnabled, which calls stop() on it when the result is false.
        this.interactionTimer = new InteractionTimer(this, host, sensors.orientation);
        refreshEnabled();
    }

    @Override
    public final void dispose() {
        interactionTimer.stop();
    }

    public final void refreshEnabled() {
        final var settings = host.getSettings();
        // enabled ends true only if experimentalTriggers, customTimeoutEnabled and
        // interactionTimeout are all set; && skips reading later settings once one is false.
        enabled = settings.experimentalTriggers.get();

        enabled = enabled && settings.customTimeoutEnabled.get();

        enabled = enabled && settings.interactionTimeout.get();

        if (!enabled) interactionTimer.stop();
    }

    @Override
    public final void onEvent(EventType eventType, TaggedPair pair) {
        switch (eventType.ordinal()) {
            case 2, 17 -> interactionTimer.stop();
            case 3, 8 -> {
                if (enabled) {
                    if (!NotificationGate.canWake(host, 65487, null)) {
                        host.holder.log("INT", "glimpse says no!");
                        return;
                    }
                    interactionTimer.start();
                }
            }
            case 26 -> refreshEnabled();
            default -> {
            }
        }
    }
}
