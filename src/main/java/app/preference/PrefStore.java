package app.preference;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * The SharedPreferences file behind AppSettings. It listens to the file itself and hands every
 * change on to the listeners registered here, so they survive a swap of the file object.
 */
public final class PrefStore implements SharedPreferences.OnSharedPreferenceChangeListener {
    public SharedPreferences prefs;
    /**
     * CopyOnWriteArrayList lets a listener register or unregister while a change is being
     * dispatched.
     */
    public final java.util.concurrent.CopyOnWriteArrayList<SharedPreferences.OnSharedPreferenceChangeListener> listeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public PrefStore(SharedPreferences prefs) {
        this.prefs = prefs;
        // SharedPreferences holds its listeners only weakly. Only this store registers, and the
        // listeners live in the strong list here.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        for (SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
            listener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
