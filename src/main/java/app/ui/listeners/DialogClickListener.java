/*
 * Reacts to the buttons of two confirmation dialogs, with the action code choosing which. Code 0,
 * on a LockscreenSettingsFragment, switches experimental triggers off; code 1, on a
 * MainSettingsFragment, resets all stored preferences and reapplies the theme mode. Any other code
 * does nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import androidx.fragment.app.Fragment;

import de.rallero.glimpse.ui.fragments.LockscreenSettingsFragment;
import de.rallero.glimpse.ui.fragments.MainSettingsFragment;

import java.util.HashSet;
import java.util.Iterator;

import app.preference.BooleanPref;
import app.preference.Pref;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final Fragment fragment;
    /**
     * Picks the branch, and with it the fragment type that the stored fragment is cast to; a
     * mismatched fragment throws on the cast.
     */
    public final int action;

    public DialogClickListener(int action, Fragment any)
    {
        super();
        this.action = action;
        this.fragment = any;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        switch (this.action)
        {
            case 0:
                LockscreenSettingsFragment fragment = (LockscreenSettingsFragment) this.fragment;
                // Only the negative button turns the setting off; any other button leaves it
                // unchanged.
                if(which != DialogInterface.BUTTON_NEGATIVE)
                {
                    return;
                }

                BooleanPref booleanPref = fragment.getGlobalState().getSettings().experimentalTriggers;
                // The stored value changes first, and then the matching on-screen switch is
                // unchecked so that it shows the new value.
                booleanPref.setValue(Boolean.FALSE);

                Preference preference = fragment.findPreference(booleanPref.key);

                // A preference under that key that is not a two-state one, or no preference at
                // all, is left as is.
                if(preference instanceof TwoStatePreference)
                {
                    ((TwoStatePreference) preference).setChecked(false);
                    return;
                }
                return;

            case 1:
                MainSettingsFragment fragment2 = (MainSettingsFragment) this.fragment;
                // Only the positive button resets every preference and then reloads the
                // window.
                if(which != DialogInterface.BUTTON_POSITIVE)
                {
                    return;
                }

                // Every preference in the set is reset, in the set's iteration order, and
                // applyThemeMode runs only after all of them.
                Iterator<Pref> it = ((HashSet<Pref>) fragment2.getState().getSettings().allPrefs).iterator();
                while(it.hasNext())
                {
                    it.next().reset();
                }

                fragment2.applyThemeMode();
                return;

            // The other action (the list click of DetailedListPreferenceDialogFragmentCompat,
            // merged into this class) is done by that dialog itself.
        }
    }
}
