package app.core;

/**
 * A component that holds resources (timers, receivers, sensors, threads) until it is disposed;
 * EventBus.unregister disposes the listeners it removes.
 */
public interface EventSource {
    /**
     * Must release every held resource. It is called when the listener is unregistered.
     */
    void dispose();
}
