package app.events;

import app.glimpse.util.TaggedPair;

/**
 * Registered on the EventBus; receives each event on the GlobalState looper thread. The payload
 * is never null: it at least carries the current notifications (getCachedList()).
 */
public interface EventListener {
    /**
     * Runs on the bus thread. A RuntimeException thrown here is reported, and the other listeners
     * still run.
     */
    void onEvent(EventType type, TaggedPair payload);
}
