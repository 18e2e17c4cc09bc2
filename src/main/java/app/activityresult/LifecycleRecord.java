/*
 * Pairs a lifecycle with a new, empty, raw-typed list created for each record, so no two records
 * share one.
 */
package app.activityresult;

import androidx.lifecycle.A_2;

import java.util.ArrayList;

public final class LifecycleRecord {
    public final A_2 lifecycle;
    public final ArrayList pending;

    public LifecycleRecord(A_2 lifecycle) {
        super();
        this.lifecycle = lifecycle;
        ArrayList arrayList = new ArrayList();
        this.pending = arrayList;
    }
}
