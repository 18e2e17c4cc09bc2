/*
 * Schedule entry of kind Activation that adds no fields, so its parcel holds only the four base
 * values AppConfig writes.
 */
package schedule;

import kotlin.jvm.internal.Intrinsics;

public final class ActivationItem extends AppConfig {
    public ActivationItem(final long timeMillis, final int requestCode, final IgnoreReason action) {
        super(ItemKind.Activation, timeMillis, requestCode, action);
        Intrinsics.checkNotNullParameter(action, "action");
    }
}
