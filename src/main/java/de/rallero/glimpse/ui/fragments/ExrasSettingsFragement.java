/*
 * Builds the extras screen: it binds a trial action, fills the lock-mode picker and keeps its
 * summary and hint in step with the stored mode. It also enables the tilt entry only while a tilt
 * mode is chosen. Two static helpers fill lock-mode entries for any picker, and one of them builds
 * a standalone screen that opens the picker at once. The change listener sends lock-mode changes
 * to the summary update and tilt-mode changes to the enabled-state update.
 */
package de.rallero.glimpse.ui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import de.rallero.glimpse.AppServices;
import de.rallero.glimpse.R;
import de.rallero.glimpse.actions.PreferenceActions;
import de.rallero.glimpse.ui.preferences.PreferenceUtils;
import de.rallero.meltingpoint.preference.DetailedListPreference;

public class ExrasSettingsFragement extends BaseSettingsFragment {

	@Override
	protected void onCreatePreferences(){
		addPreferencesFromResource(R.xml.settings_extras);

		initPreferences();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);

		if (key.equals(services.getSettings().lockMode.getKey()))
			updateLockModeSummary((DetailedListPreference) findPreference(key));
		else if (key.equals(services.getSettings().tiltMode.getKey()))
			updateEnabledState();
	}

	/**
	 * Builds a throwaway screen holding only a lock-mode picker bound to the same setting key,
	 * fills its entries and shows the picker right away. This lets a caller without this fragment
	 * ask the user for a lock mode.
	 */
	public static void createLockModeScreen(AppServices services, PreferenceManager manager, Activity context, boolean rooted) {
		PreferenceScreen screen = manager.createPreferenceScreen(context);
		DetailedListPreference lockMode = new DetailedListPreference(context, null);
		screen.addPreference(lockMode);

		lockMode.setDialogTitle(R.string.lock_mode);
		lockMode.setTitle(R.string.lock_mode);
		lockMode.setKey(services.getSettings().lockMode.getKey());
		setupLockModeEntries(services, lockMode, context, rooted);
		lockMode.showPicker();
	}

	/**
	 * Binds the device-admin action, and the root action only on rooted devices, to their
	 * lock-mode values. It then fills the picker's entries, values and descriptions.
	 */
	public static void setupLockModeEntries(AppServices service, DetailedListPreference lockMode, Activity context, boolean rooted) {
		PreferenceUtils.bindAction(lockMode, service.context.getString(R.string._lock_mode_devadmin), PreferenceActions.DEVICE_ADMIN, context);
		if (rooted) {
			PreferenceUtils.bindAction(lockMode, service.context.getString(R.string._lock_mode_root), PreferenceActions.ROOT, context);
		}

		// The three arrays must stay the same length and aligned by index. With rooted false there
		// are two slots (device admin, then enforce); with rooted true a third slot holds root.
		CharSequence[] entries = new CharSequence[rooted ? 3 : 2];
		CharSequence[] values = new CharSequence[rooted ? 3 : 2];
		CharSequence[] descriptions = new CharSequence[rooted ? 3 : 2];

		entries[0] = service.context.getString(R.string.lock_mode_devadmin);
		values[0] = service.context.getString(R.string._lock_mode_devadmin);
		descriptions[0] = service.context.getString(R.string.lock_mode_devadmin_desc);

		entries[1] = service.context.getString(R.string.lock_mode_enforce);
		values[1] = service.context.getString(R.string._lock_mode_enforce);
		descriptions[1] = service.context.getString(R.string.lock_mode_enforce_desc);

		if (rooted) {
			entries[2] = service.context.getString(R.string.lock_mode_root);
			values[2] = service.context.getString(R.string._lock_mode_root);
			descriptions[2] = service.context.getString(R.string.lock_mode_root_desc);
		}

		lockMode.setEntries(entries);
		lockMode.setEntryValues(values);
		lockMode.setEntryDescriptions(descriptions);
	}

	/**
	 * Sets the picker's value from the stored mode so getEntry returns the matching label, then
	 * uses that label as the summary and the mode's description as the hint.
	 */
	private void updateLockModeSummary(DetailedListPreference lockMode) {
		int description;
		// 1 = root, 2 = device admin, 3 = enforce, anything else = no lock mode
		switch (services.getSettings().lockMode.getIntValue()) {
		case 1 :
			lockMode.setValue(services.getSettings().lockMode.getStringValue());
			description = R.string.lock_mode_root_desc;
			break;

		case 2 :
			lockMode.setValue(services.getSettings().lockMode.getStringValue());
			description = R.string.lock_mode_devadmin_desc;
			break;

		case 3 :
			lockMode.setValue(services.getSettings().lockMode.getStringValue());
			description = R.string.lock_mode_enforce_desc;
			break;

		// An unknown or unset mode clears the summary and shows the no-lock-mode hint, returning
		// early so getEntry is never read.
		default :
			lockMode.setSummary("");
			setPreferenceHint(lockMode, R.string.no_lock_mode_hint);
			return;
		}

		setPreferenceHint(lockMode, description);
		lockMode.setSummary( lockMode.getEntry() );
	}

	private void initPreferences() {
		Preference mTrialState = findPreference(services.getSettings().trialState.getKey());
		PreferenceUtils.bindAction(mTrialState, true, PreferenceActions.TRIAL, getActivity());

		Preference screenLock = findPreference(services.getSettings().lockMode.getKey());
		// Entries must be filled before the summary update, because the summary is taken from the
		// entry that matches the value.
		setupLockModeEntries(services, (DetailedListPreference) screenLock, getActivity(), isRooted());
		updateLockModeSummary((DetailedListPreference) screenLock);

		updateEnabledState();
	}

	private void updateEnabledState() {
		Preference prefTilt = findPreference(services.getSettings().tilt.getKey());
		// The tilt entry stays disabled while the tilt mode is zero.
		if (prefTilt != null)
			prefTilt.setEnabled( services.getSettings().tiltMode.getValue() != 0 );
	}

}
