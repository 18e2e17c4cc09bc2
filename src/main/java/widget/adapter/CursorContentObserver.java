/*
 * Calls requery on the adapter's g object when observed content changes, storing the boolean
 * result in the adapter's e.
 */
package widget.adapter;

import W.c_2;

import android.database.ContentObserver;
import android.os.Handler;

import q.c1_2;

public final class CursorContentObserver extends ContentObserver {
    public final c1_2 adapter;

    public CursorContentObserver(c1_2 adapter) {
        // The no-argument Handler binds to the constructing thread's Looper, so this must be built
        // on a thread that has one; onChange is delivered there.
        super(new Handler());
        this.adapter = adapter;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public final void onChange(boolean selfChange) {
        c_2 adapter = this.adapter;
        // Requery happens only while f is set and g is non-null and still open.
        if (adapter.f && adapter.g != null && !adapter.g.isClosed()) {
            adapter.e = adapter.g.requery();
        }
    }
}
