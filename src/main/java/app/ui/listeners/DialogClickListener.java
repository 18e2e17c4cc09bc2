package app.ui.listeners;

import android.content.DialogInterface;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import de.rallero.glimpse.ui.fragments.LockscreenSettingsFragment;
import de.rallero.glimpse.ui.fragments.MainSettingsFragment;
import de.rallero.meltingpoint.preference.DetailedListPreferenceDialogFragmentCompat;

import java.util.HashSet;
import java.util.Iterator;

import app.prefs.BooleanPref;
import app.prefs.Pref;

/**
 * One dialog listener serves three screens; action decides how the fragment is cast, so it must
 * match the fragment passed.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final e0.y_2 fragment;
    public final int action;

    public DialogClickListener(int action, e0.y_2 any)
    {
        super();
        this.action = action;
        this.fragment = any;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        switch (this.action)
        {
            case 0:
                LockscreenSettingsFragment fragment = (LockscreenSettingsFragment) this.fragment;
                // Only the negative button (-2) turns the setting off; any other button leaves it
                // unchanged.
                if(i != -2)
                {
                    return;
                }

                BooleanPref booleanPref = fragment.state.getSettings().hideIcon;
                C2.k.d("double_tap_to_lock", booleanPref);
                booleanPref.setValue(Boolean.FALSE);

                // The stored value and the visible switch are separate, so the switch is also
                // unchecked when it is found.
                Preference preference = fragment.f0(booleanPref.key);

                if(preference instanceof TwoStatePreference)
                {
                    ((TwoStatePreference) preference).F(false);
                    return;
                }
                return;

            case 1:
                MainSettingsFragment fragment2 = (MainSettingsFragment) this.fragment;
                // Only the positive button (-1) resets every preference and then opens system
                // settings.
                if(i != -1)
                {
                    return;
                }

                Iterator<Pref> it = ((HashSet<Pref>) fragment2.state.getSettings().allPrefs).iterator();
                while(it.hasNext())
                {
                    it.next().reset();
                }

                fragment2.openSystemSettings();
                return;


            default:

                DetailedListPreferenceDialogFragmentCompat fragment3 = (DetailedListPreferenceDialogFragmentCompat) this.fragment;
                // Any other action records the tapped list index and closes the dialog.
                fragment3.selectedIndex = i;
                fragment3.A0 = -1;
                dialogInterface.dismiss();
                return;
        }
    }
}
