package app.preference;

import app.settings.AppSettings;

/**
 * A boolean setting.
 */
public class BooleanPref extends Pref<Boolean> {

    public BooleanPref(AppSettings settings, String key, boolean defaultValue) {
        super(settings, key, defaultValue);
    }

    @Override
    public Boolean read() {
        return settings.prefStore.prefs.getBoolean(key, defaultValue);
    }

    @Override
    public void write(Boolean v) {
        // v is unboxed here, so a null value throws. commit() returns only after the write.
        settings.prefStore.edit().putBoolean(key, v).commit();
    }

    public boolean isEnabled() {
        // The value is unboxed from get().
        return get();
    }

    public void setEnabled(boolean enabled) {
        set(enabled);
    }
}
