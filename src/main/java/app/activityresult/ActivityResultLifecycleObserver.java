/*
 * Ties one registered result key to a lifecycle. On ON_START it installs a CallbackEntry for the
 * key in the registry's map e, then delivers any result that arrived while it was stopped. On
 * ON_STOP it removes that entry, and on ON_DESTROY it passes the key to the registry's e method.
 * Values waiting in map f go to the callback as they are. ActivityResult values kept in Bundle g
 * are first turned into output by the contract's W method.
 */
package app.activityresult;

import android.os.Bundle;

import androidx.lifecycle.o_2;
import androidx.lifecycle.w_2;
import androidx.lifecycle.y_2;

import java.util.HashMap;

public final class ActivityResultLifecycleObserver implements w_2 {
    public final String key;
    public final ActivityResultCallback callback;
    public final D1.c_2 contract;
    public final d.f_2 registry;

    @Override
    public final void a(y_2 owner, o_2 event) {
        Bundle pendingResults = this.registry.g;
        HashMap keyToCallback = this.registry.e;
        HashMap keyToResult = this.registry.f;
        if (o_2.ON_START.equals(event)) {
            keyToCallback.put(this.key, new CallbackEntry(this.contract, this.callback));
            if (keyToResult.containsKey(this.key)) {
                Object pendingResult = keyToResult.get(this.key);
                // Each stored result is removed as it is delivered, so a later ON_START does not
                // deliver it a second time.
                keyToResult.remove(this.key);
                this.callback.a(pendingResult);
            }
            ActivityResult result = (ActivityResult)pendingResults.getParcelable(this.key);
            if (result != null) {
                pendingResults.remove(this.key);
                this.callback.a(this.contract.W(result.resultCode, result.data));
            }
        } else {
            if (o_2.ON_STOP.equals(event)) {
                keyToCallback.remove(this.key);
            } else {
                if (o_2.ON_DESTROY.equals(event)) {
                    this.registry.e(this.key);
                }
            }
        }
    }

    public ActivityResultLifecycleObserver(d.f_2 registry, String key, ActivityResultCallback callback, D1.c_2 contract) {
        super();
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }
}
