package helper;

import androidx.preference.Preference;

import java.util.ArrayList;

/**
 * Several change listeners of one preference: a new value is stored only if all accept it; the
 * first refusal stops the others.
 */
public final class ListenerList extends ArrayList<Preference.OnPreferenceChangeListener>
        implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Listeners run in the order they were added; an empty list accepts every value.
        for (Preference.OnPreferenceChangeListener listener : this) {
            if (!listener.onPreferenceChange(preference, newValue)) {
                // Listeners after a refusal are not called at all.
                return false;
            }
        }
        return true;
    }
}
