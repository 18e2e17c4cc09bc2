/*
 * Pairs a result contract with the callback it feeds; the observer stores one in the registry for
 * each started key.
 */
package app.activityresult;

public final class CallbackEntry {
    public final D1.c_2 contract;
    public final ActivityResultCallback callback;

    public CallbackEntry(D1.c_2 contract, ActivityResultCallback callback) {
        super();
        this.callback = callback;
        this.contract = contract;
    }
}
