/*
 * Holds one call and its int argument until run executes it. kind selects how target is cast and
 * which method receives arg. The three-argument constructor sets all three fields directly, and
 * the two shorter constructors fix kind to 0 or 3.
 */
package app.sensors.set;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    public CallbackRunnable(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int size;
        switch (this.kind) {
            case 0:
                ((RecyclerView) this.target).k0(this.arg);
                return;
            case 1:
                J.b_2 listener = (J.b_2) ((B1.a_2) this.target).f;
                // No call is made when the listener field is null.
                if (listener != null) {
                    listener.i(this.arg);
                    return;
                }
                return;
            case 2:
                ((Z0.c_2) this.target).i(this.arg);
                return;
            case 3:
                ArrayList arrayList = (ArrayList) this.target;
                // The size is read once, before the loop runs.
                size = arrayList.size();
                int i = this.arg;
                // An arg of 1 calls b() on every callback; any other value calls a() on each.
                if (i != 1) {
                    for (int i2 = 0; i2 < size; i2++) {
                        ((a0.i_2) arrayList.get(i2)).a();
                    }
                    return;
                } else {
                    for (int i3 = 0; i3 < size; i3++) {
                        ((a0.i_2) arrayList.get(i3)).b();
                    }
                    return;
                }
            default:
                ((MaterialCalendar) this.target).k0.k0(this.arg);
                return;
        }
    }

    public CallbackRunnable(int i, Target target) {
        // Kind 0 casts target to RecyclerView when run.
        this.kind = 0;
        this.arg = i;
        this.target = target;
    }

    public CallbackRunnable(List list, int i, Throwable th) {
        this.kind = 3;
        a.a_2.j("initCallbacks cannot be null", list);
        // The list is copied, so later changes to the caller's list do not change which callbacks
        // run.
        this.target = new ArrayList(list);
        this.arg = i;
    }
}
