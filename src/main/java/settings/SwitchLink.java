package settings;

import android.view.View;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import prefs.SettingsTarget;

/**
 * A switch linked to the preference that holds its value (attribute switchTarget): a tap on the
 * row opens the target (its dialog takes the switch's title), a tap on the switch toggles it, and
 * with showSummary the row shows the target's value. SettingsFragment resolves the target.
 */
public final class SwitchLink {
    public final Preference source;
    public final String targetKey;
    public final boolean showSummary;
    /** The target preference, once SettingsFragment found it; a SettingsTarget. */
    public Preference target;

    public SwitchLink(Preference source, String targetKey, boolean showSummary) {
        this.source = source;
        this.targetKey = targetKey;
        this.showSummary = showSummary;
    }

    /** Binds the row of the source: the row opens the target, the switch widget toggles. */
    public void bindView(View row) {
        // Until the target is resolved, or if it cannot be opened, the row keeps its default click
        // behaviour.
        if (!(target instanceof SettingsTarget)) {
            return;
        }
        row.setOnClickListener(v -> ((SettingsTarget) target).openTarget());
        View widget = row.findViewById(android.R.id.checkbox);
        // The widget's own checked-change listener (CheckBoxPreference's) asks the change listener
        // and stores the value.
        if (widget != null && source instanceof TwoStatePreference) {
            // The row's click now opens the target, so the widget must take its own taps for the
            // switch to still toggle.
            widget.setClickable(true);
        }
    }
}
