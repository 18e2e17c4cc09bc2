package schedule;

import C2.k;

public final class ActivationItem extends AppConfig {
    /**
     * Kind is fixed to Activation; only the base fields are parcelled.
     */
    public ActivationItem(final long timeMillis, final int requestCode, final IgnoreReason action) {
        k.e("action", action);
        super(ItemKind.Activation, timeMillis, requestCode, action);
    }
}
