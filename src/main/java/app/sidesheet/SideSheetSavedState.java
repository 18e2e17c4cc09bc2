/*
 * Carries the sheet's h value across a save and restore. The behavior constructor copies h,
 * writeToParcel appends it after the base state, and the Parcel constructor reads it back in that
 * same order.
 */
package app.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import customview.SavedStateBase;

import parcel.StateCreator;

public final class SideSheetSavedState extends SavedStateBase {

    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new StateCreator(9);
    public final int state;

    public SideSheetSavedState(SideSheetBehavior sideSheetBehavior) {
        // Starts from EMPTY_STATE, so no superstate of the view is kept.
        super(AbsSavedState.EMPTY_STATE);
        this.state = sideSheetBehavior.h;
    }

    @Override
    public final void writeToParcel(Parcel destParcel, int flags) {
        super.writeToParcel(destParcel, flags);
        destParcel.writeInt(this.state);
    }

    public SideSheetSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        this.state = in.readInt();
    }
}
