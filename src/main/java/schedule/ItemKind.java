/*
 * Schedule entry kinds, each with a fixed int code from 0 to 3 that AppConfig writes into parcels.
 */
package schedule;

public enum ItemKind {
    Notification(0),
    Activation(1),
    Recurrence(2),
    Delay(3);

    public final int code;

    ItemKind(final int code) {
        this.code = code;
    }

    /**
     * Caches values() once, because each call to values() returns a new array.
     */
    public static final ItemKind[] VALUES = values();
}
