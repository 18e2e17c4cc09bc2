/*
 * Notification entry that adds a title, optional text and a non-null id. It appends them to the
 * parcel after AppConfig's four base values.
 */
package schedule;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;

public final class NotificationItem extends AppConfig {
    public final String id;
    public final String text;
    public final String title;

    public NotificationItem(final long timeMillis, final IgnoreReason action, final int requestCode, final String title, final String text, final String id) {
        super(ItemKind.Notification, timeMillis, requestCode, action);
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(id, "id");
        this.title = title;
        this.text = text;
        this.id = id;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The base values go first, so the layout is kind, time, request code, action, then title,
        // text and id.
        super.writeToParcel(dest, flags);
        // Parcel.writeString accepts null, so a null title needs no marker, unlike text.
        dest.writeString(this.title);
        String string = this.text;
        // Presence marker for the optional text
        if (string != null) {
            // Example: text "Hi" writes 1 and then "Hi", while null text writes only 0, so the int
            // must be read before any string.
            dest.writeInt(1);
            dest.writeString(string);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(this.id);
    }
}
