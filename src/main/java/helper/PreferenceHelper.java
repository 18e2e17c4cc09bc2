package helper;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;

import de.rallero.glimpse.R;

import settings.SwitchLink;
import summary.SummaryProvider;

/**
 * The extended behaviour of the de.rallero.meltingpoint preferences, read from the preference's
 * XML attributes: a hint line under the summary (summaryHolder, which the settings screens also set
 * through SettingsFragment), a switch link to another preference (data) and the change listeners
 * that must all accept a new value (listeners).
 */
public class PreferenceHelper {
    public final Preference preference;
    /** What the attributes configured: the SwitchLink of attribute switchTarget; null without one. */
    public Object data;
    /** The hint line shown under the summary; its flag (enabled) shows it as a warning. */
    public final SummaryProvider summaryHolder = new SummaryProvider(this, 0);
    /** The change listeners, registered as the preference's listener when the first is added. */
    public ListenerList listeners;
    /** The summary view of the row last bound for this preference (rows are recycled). */
    public TextView summaryView;

    public PreferenceHelper(Preference preference) {
        this.preference = preference;
    }

    /** Reads the extended attributes of the preference's XML element. */
    public void readAttributes(AttributeSet attrs) {
        // An attribute missing from the element reads as a null string or a false boolean.
        TypedArray a = preference.getContext().obtainStyledAttributes(attrs, R.styleable.PreferenceHelper);
        summaryHolder.data = a.getString(R.styleable.PreferenceHelper_preferenceHint);
        String targetKey = a.getString(R.styleable.PreferenceHelper_switchTarget);
        // Without switchTarget, data stays null and bindView adds no switch link.
        if (targetKey != null) {
            data = new SwitchLink(preference, targetKey,
                    a.getBoolean(R.styleable.PreferenceHelper_showTargetSummary, false));
        }
        // The TypedArray must not be used after recycle, so every read comes before it.
        a.recycle();
    }

    /** Adds a listener that must accept a new value before the preference stores it. */
    public void addListener(Preference.OnPreferenceChangeListener listener) {
        // The list is created and registered only once. Setting another change listener on the
        // preference directly afterwards would drop every listener in it.
        if (listeners == null) {
            listeners = new ListenerList();
            preference.setOnPreferenceChangeListener(listeners);
        }
        // Listeners are not checked for duplicates; one added twice is called twice.
        listeners.add(listener);
    }

    /** Applies the extended behaviour to the bound row view of the preference. */
    public void bindView(View view) {
        TextView summary = view.findViewById(android.R.id.summary);
        // A row without a summary view gets no hint and leaves summaryView at its previous value.
        if (summary != null) {
            // The tag tells a later update whether the view still shows this preference.
            summary.setTag(this);
            summaryView = summary;
            summaryHolder.show(summary);
        }
        // instanceof is false for null, so a preference without a switch target skips this.
        if (data instanceof SwitchLink) {
            ((SwitchLink) data).bindView(view);
        }
    }
}
