package app.preference;

import android.graphics.Rect;

import app.settings.AppSettings;

import java.util.HashSet;
import java.util.Set;

/**
 * A string-set setting (multi-select lists, app lists). The same class keeps a screen rectangle
 * when its default is a Rect, stored in Rect.flattenToString form.
 */
public class MultiPreferenceBase extends Pref<Object> {

    public MultiPreferenceBase(AppSettings settings, String key, Set defaultValues) {
        // The defaults are copied, so later changes to the caller's set do not alter them.
        super(settings, key, new HashSet<String>(defaultValues));
    }

    public MultiPreferenceBase(AppSettings settings, String key, Rect defaultRect) {
        super(settings, key, defaultRect);
    }

    @Override
    public Object read() {
        // The kind is decided by the type of the default. A stored string that is missing or
        // cannot be parsed gives the default Rect.
        if (defaultValue instanceof Rect) {
            Rect rect = Rect.unflattenFromString(settings.prefStore.prefs.getString(key, ""));
            return rect != null ? rect : defaultValue;
        }
        // Returns a fresh copy each time, because the set SharedPreferences returns must not be
        // modified.
        return new HashSet<>(settings.prefStore.prefs.getStringSet(key, (Set<String>) defaultValue));
    }

    @Override
    public void write(Object v) {
        if (v instanceof Rect) {
            settings.prefStore.edit().putString(key, ((Rect) v).flattenToString()).commit();
        } else {
            settings.prefStore.edit().putStringSet(key, (Set<String>) v).commit();
        }
    }

    @Override
    public void load() {
        super.load();
        // sanitize() runs after the cached value is loaded, so an override can check it.
        sanitize();
    }

    /** Drops stored values that are no longer valid; nothing to drop here. */
    public void sanitize() {
    }

    /** A copy of the stored set. */
    public HashSet<String> getValues() {
        // Only for the set kind, where the value is a HashSet.
        return new HashSet<>((HashSet<String>) get());
    }

    public HashSet<String> getStringSet() {
        return getValues();
    }

    public void setValues(Set<String> values) {
        set(new HashSet<>(values));
    }
}
