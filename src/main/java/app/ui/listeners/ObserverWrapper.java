/*
 * Wraps a one-argument function as a LiveData Observer and gives wrappers equality by their
 * delegate. Every variant branch does the same thing: onChanged passes the value to the delegate,
 * getDelegate returns it, and equals and hashCode defer to it. Two wrappers around equal delegates
 * therefore compare equal whatever their variants, so any lookup based on equals treats them as
 * one observer.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a callback to a LiveData Observer. The variants (0 here; 1 and others for callbacks of
 * the libraries) all hand the value on to the delegate.
 */
public final class ObserverWrapper implements Observer<Object> {
    public final int variant;
    /**
     * Must not be null, because onChanged, equals and hashCode all call methods on it.
     */
    public final Function1 delegate;

    public ObserverWrapper(Function1 callback, int i) {
        this.variant = i;
        this.delegate = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                this.delegate.invoke(obj);
                return;
            case 1:
                this.delegate.invoke(obj);
                return;
            default:
                this.delegate.invoke(obj);
                return;
        }
    }

    public final Function1 getDelegate() {
        switch (this.variant) {
            case 0:
                return this.delegate;
            case 1:
                return this.delegate;
            default:
                return this.delegate;
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch (this.variant) {
            case 0:
                // The Observer test adds nothing once the ObserverWrapper test passes. Null or any
                // other type gives false, and the other side is read through getDelegate, which
                // returns its delegate in every variant.
                if ((other instanceof Observer) && (other instanceof ObserverWrapper)) {
                    return this.delegate.equals(((ObserverWrapper) other).getDelegate());
                }
                return false;
            case 1:
                if ((other instanceof Observer) && (other instanceof ObserverWrapper)) {
                    return this.delegate.equals(((ObserverWrapper) other).getDelegate());
                }
                return false;
            default:
                if ((other instanceof Observer) && (other instanceof ObserverWrapper)) {
                    return this.delegate.equals(((ObserverWrapper) other).getDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.variant) {
            case 0:
                // Kept in step with equals, so equal delegates give equal hash codes.
                return this.delegate.hashCode();
            case 1:
                return this.delegate.hashCode();
            default:
                return this.delegate.hashCode();
        }
    }
}
