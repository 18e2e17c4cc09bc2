package app.ui.listeners;

import androidx.lifecycle.Observer;

/**
 * Adapts a callback to a LiveData Observer. Variant 1 needs a C3.f_2 delegate and any other
 * non-zero variant an o0.k. A mismatch throws ClassCastException on first use.
 */
public final class ObserverWrapper implements Observer {
    public final int variant;
    public final B2.b_2 delegate;

    public ObserverWrapper(B2.b_2 callback, int i) {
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
                ((C3.f_2) this.delegate).invoke(obj);
                return;
            default:
                ((o0.k) this.delegate).invoke(obj);
                return;
        }
    }

    public final B2.b_2 getDelegate() {
        switch (this.variant) {
            case 0:
                return this.delegate;
            case 1:
                return (C3.f_2) this.delegate;
            default:
                return (o0.k) this.delegate;
        }
    }

    /**
     * Equality looks only at the delegate and ignores the variant. A fresh wrapper around the same
     * callback therefore matches an existing one.
     */
    @Override
    public final boolean equals(Object other) {
        switch (this.variant) {
            case 0:
                if ((other instanceof Observer) && (other instanceof ObserverWrapper)) {
                    return this.delegate.equals(((ObserverWrapper) other).getDelegate());
                }
                return false;
            case 1:
                if ((other instanceof Observer) && (other instanceof ObserverWrapper)) {
                    return ((C3.f_2) this.delegate).equals(((ObserverWrapper) other).getDelegate());
                }
                return false;
            default:
                if ((other instanceof Observer) && (other instanceof ObserverWrapper)) {
                    return ((o0.k) this.delegate).equals(((ObserverWrapper) other).getDelegate());
                }
                return false;
        }
    }

    /**
     * Hashes the delegate alone, consistent with equals.
     */
    @Override
    public final int hashCode() {
        switch (this.variant) {
            case 0:
                return this.delegate.hashCode();
            case 1:
                return ((C3.f_2) this.delegate).hashCode();
            default:
                return ((o0.k) this.delegate).hashCode();
        }
    }
}
