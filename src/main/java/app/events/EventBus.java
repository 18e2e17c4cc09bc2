package app.events;

import app.core.EventSource;
import app.glimpse.util.TaggedPair;
import app.notify.ActiveNotifications;
import app.settings2.GlobalState;

import de.rallero.glimpse.App;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one event bus. post() queues an event on the GlobalState looper, where every
 * registered listener gets it in registration order; the listeners and their timers all run on
 * that one thread. Each delivery carries a payload whose getCachedList() gives the current
 * notifications of the tracker.
 */
public final class EventBus {
    public static final EventBus instance = new EventBus();
    public static final EventBus INSTANCE = instance;
    public static final EventBus bus = instance;

    /**
     * Copy-on-write, so unregister can remove while iterating, and a dispatch in progress keeps
     * the listener set it started with.
     */
    public final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    /** Source of the payloads' notification list: the tracker while the listener service runs. */
    public volatile ActiveNotifications notifications = ActiveNotifications.NONE;

    public void register(EventListener listener) {
        listeners.add(listener);
    }

    /** Removes and disposes every listener of exactly this class. */
    public void unregister(Class<?> listenerClass) {
        // Iterates a snapshot, so removing from the live list inside the loop is allowed.
        // Subclasses do not match.
        for (EventListener listener : listeners) {
            if (listener.getClass() == listenerClass) {
                listeners.remove(listener);
                if (listener instanceof EventSource) {
                    ((EventSource) listener).dispose();
                }
            }
        }
    }

    public void post(EventType type) {
        post(type, null);
    }

    public void signal(EventType type) {
        post(type, null);
    }

    public void post(final EventType type, final TaggedPair payload) {
        // The listener list is read when the event runs, not when it is posted, so a listener
        // registered in between also gets the event.
        GlobalState.getInstance().handler.post(() -> dispatch(listeners, type, payload));
    }

    /** Delivers at once, on the calling thread, to the given listeners only. */
    public void dispatch(List<EventListener> targets, EventType type, TaggedPair payload) {
        // first and second of a passed payload are overwritten here. Listeners must not expect the
        // sender's values in them.
        TaggedPair data = payload != null ? payload : new TaggedPair(0);
        data.first = null;
        data.second = notifications;
        for (EventListener listener : targets) {
            try {
                listener.onEvent(type, data);
            } catch (RuntimeException e) {
                App.showCrashNotification(App.appContext, e);
            }
        }
    }
}
