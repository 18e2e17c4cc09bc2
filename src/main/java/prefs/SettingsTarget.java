package prefs;

/**
 * A preference that can be opened as the target of another one (a switch link).
 */
public interface SettingsTarget {
    /** Opens the preference: its fragment, dialog or intent. */
    void openTarget();
}
