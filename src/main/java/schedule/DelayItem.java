package schedule;

import C2.k;

public final class DelayItem extends AppConfig {
    /**
     * Kind is fixed to Delay; only the base fields are parcelled.
     */
    public DelayItem(final long timeMillis, final int requestCode, final IgnoreReason action) {
        k.e("action", action);
        super(ItemKind.Delay, timeMillis, requestCode, action);
    }
}
