/*
 * Carries a listener and an event type so that a timer, when it fires, can dispatch that event to
 * just that one listener through the shared event bus.
 */
package app.control;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.settings2.GlobalState;

import java.util.Collections;

/**
 * A timer event: run() hands the event type to its one listener.
 */
public final class DispatchTask implements Runnable {
    public final int kind;

    public Object target;
    public Object argument;
    public Object holder;

    /**
     * This is the only constructor, and it sets kind to 0, the one case run() handles, so the
     * casts there match the stored objects.
     */
    public DispatchTask(GlobalState context, EventListener listener, EventType type) {
        kind = 0;
        target = listener;
        argument = type;
        holder = context;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: {
                GlobalState context = (GlobalState) holder;
                EventListener listener = (EventListener) target;
                EventType action = (EventType) argument;
                EventBus.instance.dispatch(Collections.singletonList(listener), action, null);
                break;
            }
        }
    }
}
