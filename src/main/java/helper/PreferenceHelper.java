package helper;

import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;

/**
 * The extended behaviour of the de.rallero.meltingpoint preferences (switch links, summaries,
 * permission marks), read from the preference's XML attributes.
 * <p>
 * So far only the frame that the preferences call: the attributes and the row binding belong to
 * the preference machinery (J42), which fills readAttributes and bindView.
 */
public class PreferenceHelper {
    public final Preference preference;
    /** What the attributes configured, e.g. a switch link; null without one. */
    public Object data;

    public PreferenceHelper(Preference preference) {
        this.preference = preference;
    }

    /** Reads the extended attributes of the preference's XML element. */
    public void readAttributes(AttributeSet attrs) {
    }

    /** Applies the extended behaviour to the bound row view of the preference. */
    public void bindView(View view) {
    }
}
