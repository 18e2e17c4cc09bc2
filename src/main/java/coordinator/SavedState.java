/*
 * Parcelable saved state that adds a map from child view ids to their saved states on top of the
 * base state. writeToParcel and the parcel constructor use the same order: base state, count, id
 * array, then state array.
 */
package coordinator;

import app.sensors.set.CreatorFactory;

import state.SavedStateBase;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SavedState extends SavedStateBase {
    
    public static final Parcelable.Creator<SavedState> CREATOR;
    
    static {
        CREATOR = new CreatorFactory(1);
    }
    
    public SparseArray<Parcelable> childStates;
    
    public SavedState(Parcelable p) {
        super(p);
    }
    
    public SavedState(Parcel p, ClassLoader loader) {
        super(p, loader);
        final int size = p.readInt();
        final int[] ids = new int[size];
        p.readIntArray(ids);
        final Parcelable[] states = p.readParcelableArray(loader);
        childStates = new SparseArray<Parcelable>(size);
        // Ids were written in keyAt order, which is ascending, so append adds each entry at the
        // end without shifting.
        for (int i = 0; i < size; i++) {
            childStates.append(ids[i], states[i]);
        }
    }
    
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        final SparseArray<Parcelable> sa = childStates;
        // A null map is written as a count of 0 with two empty arrays, and it is read back as an
        // empty map rather than null.
        final int size = sa != null ? sa.size() : 0;
        out.writeInt(size);
        final int[] ids = new int[size];
        final Parcelable[] states = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            ids[i] = sa.keyAt(i);
            states[i] = sa.valueAt(i);
        }
        out.writeIntArray(ids);
        out.writeParcelableArray(states, flags);
    }
}
