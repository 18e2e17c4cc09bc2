/*
 * View state that carries index, count and a child Parcelable. writeToParcel writes the base state
 * first and then these three values in that order. The two-argument Parcel constructor reads them
 * back in the same order, so the two methods must stay in step. CREATOR comes from
 * CreatorFactory(0).
 */
package app.sensors.set;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ViewSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new CreatorFactory(0);
    public int count;
    public int index;

    public Parcelable childState;

    public ViewSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.index = parcel.readInt();
        this.count = parcel.readInt();
        // The class loader lets readParcelable rebuild the child state's class.
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        this.childState = readParcelable;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.index);
        parcel.writeInt(this.count);
        parcel.writeParcelable(this.childState, i);
    }

    /**
     * Reads only the base state, so index, count and childState stay at 0, 0 and null.
     */
    public ViewSavedState(Parcel parcel) {
        super(parcel);
    }

    /**
     * Wraps the parent state given; the extra fields are set by the caller before saving.
     */
    public ViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
