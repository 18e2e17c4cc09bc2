package settings;

import androidx.fragment.app.DialogFragment;

/** A preference that builds its own dialog; SettingsFragment shows it. */
public interface DialogHost {
    /**
     * Returns the dialog that SettingsFragment shows for this preference.
     */
    DialogFragment buildDialogFragment();
}
