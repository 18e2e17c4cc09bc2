/*
 * Holds an IntentSender with an optional fill-in Intent and the flag mask and flag values to send
 * it with. writeToParcel writes them in the order sender, fill-in intent, mask, values.
 */
package app.activityresult;

import C2.Intrinsics;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

public final class IntentSenderRequest implements Parcelable {
    public final Intent fillInIntent;
    public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new ParcelableCreator(26);
    public final int flagsMask;
    public final IntentSender sender;
    public final int flagsValues;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.e("dest", out);
        // Any reader of this Parcel must read the two Parcelables first and then the two ints, in
        // this same order.
        out.writeParcelable(this.sender, flags);
        out.writeParcelable(this.fillInIntent, flags);
        out.writeInt(this.flagsMask);
        out.writeInt(this.flagsValues);
    }

    public IntentSenderRequest(IntentSender sender, Intent fillInIntent, int flagsMask, int flagsValues) {
        super();
        this.sender = sender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }
}
