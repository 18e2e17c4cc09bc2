/*
 * Schedule entry of kind Recurrence that adds no fields, so its parcel holds only the four base
 * values AppConfig writes.
 */
package schedule;

import kotlin.jvm.internal.Intrinsics;

public final class RecurrenceItem extends AppConfig {
    public RecurrenceItem(final long timeMillis, final int requestCode, final IgnoreReason action) {
        super(ItemKind.Recurrence, timeMillis, requestCode, action);
        Intrinsics.checkNotNullParameter(action, "action");
    }
}
