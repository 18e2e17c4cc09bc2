package schedule;

import C2.k;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreator;

/**
 * Parcelable base for scheduled items; subclasses append their own fields after the four written
 * here.
 */
public abstract class AppConfig implements Parcelable {
    public final IgnoreReason action;
    public final int requestCode;
    public final long timeMillis;
    public final ItemKind type;

    public AppConfig(final ItemKind type, final long timeMillis, final int requestCode, final IgnoreReason action) {
        super();
        k.e("action", action);
        this.type = type;
        this.timeMillis = timeMillis;
        this.requestCode = requestCode;
        this.action = action;
    }

    public static final Creator<AppConfig> CREATOR = new ParcelableCreator(3);


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        k.e("dest", dest);
        // The field order is kind code, time, request code, then action code, and readers must
        // consume them in this order.
        dest.writeInt(this.type.code);
        dest.writeLong(this.timeMillis);
        dest.writeInt(this.requestCode);
        dest.writeInt(this.action.code);
    }
}
