/*
 * Forwards data-set change and invalidation events to one of two owner types chosen by kind: 0
 * means a c1_2, and any other value means an F0_2.
 */
package widget.adapter;

import android.database.DataSetObserver;

import q.F0_2;
import q.c1_2;

public final class AdapterDataObserver extends DataSetObserver {
    /**
     * kind must match the owner's type; a mismatch fails with ClassCastException at the first
     * event.
     */
    public final int kind;
    public final Object owner;

    public AdapterDataObserver(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:
                c1_2 adapter = (c1_2) owner;
                adapter.e = true;
                adapter.notifyDataSetChanged();
                return;
            default:
                F0_2 listPopup = (F0_2) owner;
                // For the F0_2 owner a change is acted on only while its D is showing; otherwise
                // it is ignored.
                if (listPopup.D.isShowing()) {
                    listPopup.a();
                }
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0:
                c1_2 adapter = (c1_2) owner;
                adapter.e = false;
                adapter.notifyDataSetInvalidated();
                return;
            default:
                ((F0_2) owner).dismiss();
                return;
        }
    }
}
