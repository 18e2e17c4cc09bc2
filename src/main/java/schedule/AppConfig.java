/*
 * Parcelable base for schedule entries, holding a kind, a time in milliseconds, a request code and
 * a non-null action. It writes them as int, long, int, int, in that order.
 */
package schedule;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AppConfig implements Parcelable {
    public final IgnoreReason action;
    public final int requestCode;
    public final long timeMillis;
    public final ItemKind type;

    public AppConfig(final ItemKind type, final long timeMillis, final int requestCode, final IgnoreReason action) {
        super();
        Intrinsics.checkNotNullParameter(action, "action");
        this.type = type;
        this.timeMillis = timeMillis;
        this.requestCode = requestCode;
        this.action = action;
    }


    /**
     * Returns 0, declaring that the parcel carries no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Each enum is written as its code field rather than its ordinal; ItemKind's codes 0 to 3
        // follow declaration order.
        dest.writeInt(this.type.code);
        dest.writeLong(this.timeMillis);
        dest.writeInt(this.requestCode);
        dest.writeInt(this.action.code);
    }
}
