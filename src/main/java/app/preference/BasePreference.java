package app.preference;

import app.settings.AppSettings;

/**
 * A string setting; list settings keep their entry value here.
 */
public class BasePreference extends Pref<String> {

    public BasePreference(AppSettings settings, String key) {
        this(settings, key, "");
    }

    public BasePreference(AppSettings settings, String key, String defaultValue) {
        super(settings, key, defaultValue);
    }

    @Override
    public String read() {
        return settings.prefStore.prefs.getString(key, defaultValue);
    }

    @Override
    public void write(String v) {
        // commit() writes synchronously, so the value is stored when set() returns.
        settings.prefStore.edit().putString(key, v).commit();
    }

    public String getString() {
        return get();
    }

    public String getCurrentValue() {
        return get();
    }

    public void setCurrentValue(String v) {
        set(v);
    }

    /** The value of a list whose entry values are numbers; 0 when it is none. */
    public int intValue() {
        // A stored value that is not a decimal int, or is outside int range, gives 0.
        try {
            return Integer.parseInt(get());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getInt() {
        return intValue();
    }
}
