/*
 * A view model with a sparse value store: when d runs, a non-empty store ends in
 * ClassCastException, and an empty one has its slots cleared and counters reset.
 */
package viewmodel;

import androidx.lifecycle.T_2;
import androidx.lifecycle.Z_2;

import collection.SparseValues;

public class ClearableViewModel extends Z_2 {
    public static final T_2 FACTORY = new T_2(3);
    public final SparseValues entries = new SparseValues(0);

    @Override // androidx.lifecycle.Z_2
    public final void d() {
        SparseValues entries = this.entries;
        if (entries.count() > 0) {
            // A stored entry cannot be cast to the expected type.
            entries.valueAt(0).getClass();
            throw new ClassCastException();
        } else {
            Object[] values = entries.values;
            int size = entries.size;
            // Nulls each slot up to size so the array keeps no references, then resets size to 0
            // and clears the garbage flag.
            for (int i2 = 0; i2 < size; i2++) {
                values[i2] = null;
            }
            entries.size = 0;
            entries.garbage = false;
        }
    }
}
