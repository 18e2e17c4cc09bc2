package de.rallero.glimpse.ui.preferences;

import android.app.Activity;

import androidx.preference.Preference;

import app.permission2.PermissionHandler;

import prefs.HelperHost;

/**
 * Binds permissions to the values of preferences.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /**
     * When the preference takes value (true for a switch, an entry value for a list) and what
     * action stands for is not granted, the action is requested from the activity. The value is
     * stored either way; the status tab reports what is still missing.
     */
    public static void bindAction(Preference preference, Object value, PermissionHandler action, Activity activity) {
        Preference.OnPreferenceChangeListener listener = (pref, newValue) -> {
            // Only the one bound value triggers a request. Other values, or a null activity, never
            // ask.
            if (activity != null && value.equals(newValue) && !action.isGranted(activity)) {
                action.request(activity, true);
            }
            // Always true, so the value is stored even when the permission is refused.
            return true;
        };
        // A HelperHost's preference already has its ListenerList as change listener. Setting this
        // listener directly would replace that list.
        if (preference instanceof HelperHost) {
            ((HelperHost) preference).getHelper().addListener(listener);
        } else {
            preference.setOnPreferenceChangeListener(listener);
        }
    }
}
