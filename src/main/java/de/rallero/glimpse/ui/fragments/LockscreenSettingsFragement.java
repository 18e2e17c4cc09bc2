/*
 * Loads the lockscreen preferences and keeps the lockscreen-entry summary showing the chosen
 * entry. It removes the double-tap category on devices that restrict double-tap locking, and binds
 * the double-tap action only when a lock mode is set. Turning double-tap locking on clears the
 * stored lock action and asks the user to confirm.
 */
package de.rallero.glimpse.ui.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import de.rallero.glimpse.R;
import de.rallero.glimpse.actions.PreferenceActions;
import de.rallero.glimpse.ui.preferences.PreferenceUtils;
import de.rallero.meltingpoint.device.DeviceFeatures;
import de.rallero.meltingpoint.dialogs.DialogUtils;

public class LockscreenSettingsFragement extends BaseSettingsFragment {

	@Override
	protected void onCreatePreferences(){
		addPreferencesFromResource(R.xml.settings_lockscreen);
		initPreferences();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);

		// Only switching double-tap locking on reacts here; switching it off leaves the lock
		// action and shows no dialog.
		if (key.equals( services.getSettings().doubleTapToLock.getKey() )) {
			if (services.getSettings().doubleTapToLock.getValue()) {
				clearLockAction();
				showDoubleTapWarning();
			}
		} else if (key.equals( services.getSettings().lockscreenEntry.getKey() ))
			updateEntrySummary();
	}

	private void initPreferences() {
		updateEntrySummary();

		// On restricted devices the whole double-tap category is removed from the screen.
		if (DeviceFeatures.restrictsDoubleTapLock) {
			PreferenceScreen scr = getPreferenceScreen();
			scr.removePreference( scr.findPreference(getString(R.string._double_tap_to_lock_cat)) );
		}

		// 0 means no lock mode is configured
		int lockMode = services.getSettings().lockMode.getIntValue();
		// Without a lock mode the double-tap preference gets no bound action.
		if (lockMode != 0) {
			Preference dblTapLock = findPreference(services.getSettings().doubleTapToLock.getKey());
			if (dblTapLock != null)
				PreferenceUtils.bindAction(dblTapLock, true, PreferenceActions.DOUBLE_TAP_LOCK, getActivity());
		}
	}

	private void updateEntrySummary() {
		ListPreference entryList = (ListPreference) findPreference(services.getSettings().lockscreenEntry.getKey());
		if (entryList == null) return;

		CharSequence entration = entryList.getEntry();
		// getEntry is null when the stored value matches no entry, and then the summary keeps
		// whatever it had before.
		if (entration != null)
			entryList.setSummary(entration);
	}

	private void showDoubleTapWarning() {
		DialogInterface.OnClickListener resetToDefaultHandler = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The negative button reverts double-tap locking to its default; any other button
				// keeps it on.
				if (which == DialogInterface.BUTTON_NEGATIVE)
					resetToDefault(services.getSettings().doubleTapToLock);
			}
		};

		DialogUtils.showConfirmation(getActivity(), R.string.double_tap_to_lock_warning, resetToDefaultHandler);
	}

	private void clearLockAction() {
		services.getSettings().lockAction.clear();
	}

}
