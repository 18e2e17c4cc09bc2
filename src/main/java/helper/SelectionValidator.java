package helper;

import androidx.preference.Preference;

import java.util.Set;

/** Refuses an empty selection of a multi-select list. */
public final class SelectionValidator implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only a set can be empty here; any other value passes unchecked.
        return !(newValue instanceof Set) || !((Set<?>) newValue).isEmpty();
    }
}
