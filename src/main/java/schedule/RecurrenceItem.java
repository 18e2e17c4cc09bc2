package schedule;

import C2.k;

public final class RecurrenceItem extends AppConfig {
    /**
     * Kind is fixed to Recurrence; only the base fields are parcelled.
     */
    public RecurrenceItem(final long timeMillis, final int requestCode, final IgnoreReason action) {
        k.e("action", action);
        super(ItemKind.Recurrence, timeMillis, requestCode, action);
    }
}
