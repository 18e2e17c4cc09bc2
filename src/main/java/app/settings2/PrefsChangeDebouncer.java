/*
 * Merges a burst of preference changes into one deferred callback, posted to the main looper 500
 * ms after the first change of the burst.
 */
package app.settings2;

import android.content.SharedPreferences;
import android.os.Handler;

import callbacks.DeferredCallback;

import de.rallero.glimpse.App;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Coalesces bursts of preference changes into a single deferred callback.
 */
public final class PrefsChangeDebouncer implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AtomicBoolean scheduled = new AtomicBoolean(false);

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the call that flips scheduled from false to true posts; this class never clears the
        // flag, so later changes are dropped until it is reset.
        if (scheduled.compareAndSet(false, true)) {
            new Handler(App.appContextAlias.getMainLooper()).postDelayed(new DeferredCallback(this, 4), 500);
        }
    }
}
