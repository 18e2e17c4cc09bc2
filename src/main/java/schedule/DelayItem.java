/*
 * Schedule entry of kind Delay that adds no fields, so it parcels only AppConfig's four base
 * values.
 */
package schedule;

import kotlin.jvm.internal.Intrinsics;

public final class DelayItem extends AppConfig {
    public DelayItem(final long timeMillis, final int requestCode, final IgnoreReason action) {
        super(ItemKind.Delay, timeMillis, requestCode, action);
        Intrinsics.checkNotNullParameter(action, "action");
    }
}
