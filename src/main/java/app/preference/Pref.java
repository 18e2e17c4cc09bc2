package app.preference;

import app.settings.AppSettings;

/**
 * One setting of {@link AppSettings}: a key in the settings file. get() reads the stored value,
 * set() writes it; a read-only pref keeps the value load() read until the app restarts.
 */
public abstract class Pref<T> implements Comparable<Pref> {
    public final AppSettings settings;
    public final String key;
    public T defaultValue;
    public T cached;
    public boolean readOnly;
    /** Needs a permission: reset when the permissions are lost, hidden on the settings screens while they are missing. */
    public boolean requiresPermission;

    public Pref(AppSettings settings, String key) {
        this(settings, key, null);
    }

    public Pref(AppSettings settings, String key, T defaultValue) {
        this.settings = settings;
        this.key = key;
        this.defaultValue = defaultValue;
        // cached starts at the default. A pref made read-only before load() keeps this value.
        this.cached = defaultValue;
    }

    /** Reads the stored value; ClassCastException when it has another type. */
    public abstract T read();

    /** Writes v under the key. */
    public abstract void write(T v);

    /** The stored value, or the default when it is unset or of another type (then dropped). */
    public T readStored() {
        try {
            return read();
        } catch (ClassCastException e) {
            // The wrongly typed value is removed, so later reads do not fail on it again.
            remove();
            return defaultValue;
        }
    }

    /**
     * Makes the pref one of the settings (reset, exported and listed with them) and keeps its
     * stored value in memory; a read-only pref keeps the one read before.
     */
    public void load() {
        settings.allPrefs.add(this);
        // Only a pref that is not read-only reads here. To keep a loaded value, set readOnly after
        // load().
        if (!readOnly) {
            cached = readStored();
        }
    }

    /** The stored value; for a read-only pref the one loaded at start. */
    public T get() {
        return readOnly ? cached : readStored();
    }

    public T getValue() {
        return get();
    }

    public T getDefault() {
        return defaultValue;
    }

    public String getKey() {
        return key;
    }

    public void set(T v) {
        // cached is updated for a read-only pref too, so its get() follows set().
        cached = v;
        write(v);
    }

    public void setValue(T v) {
        set(v);
    }

    /** Sets v only when it differs from the current value. */
    public void update(T v) {
        T current = get();
        // Null-aware comparison. An equal value causes no write and no change notification.
        if (v == null ? current != null : !v.equals(current)) {
            set(v);
        }
    }

    public boolean isSet() {
        return settings.prefStore.prefs.contains(key);
    }

    public void remove() {
        // cached goes back to the default as well, so a read-only pref then returns the default.
        cached = defaultValue;
        settings.prefStore.edit().remove(key).commit();
    }

    public void removeValue() {
        remove();
    }

    public void resetToDefault() {
        set(defaultValue);
    }

    public void reset() {
        resetToDefault();
    }

    /** Writes the in-memory value again. */
    public void apply() {
        // Writes the in-memory value, which for a read-only pref can differ from the stored one.
        write(cached);
    }

    @Override
    public int compareTo(Pref other) {
        // Prefs sort by key, alphabetically.
        return key.compareTo(other.key);
    }

    @Override
    public String toString() {
        return key + "=" + getValue() + "\n";
    }
}
