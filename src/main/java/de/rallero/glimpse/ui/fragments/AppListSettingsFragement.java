/*
 * Loads the app-list preferences and keeps the list entry's summary saying whether the list acts
 * as a whitelist or a blacklist. The summary is set once when the screen is created and again
 * whenever the whitelist setting changes.
 */
package de.rallero.glimpse.ui.fragments;

import android.content.SharedPreferences;
import android.preference.Preference;

import de.rallero.glimpse.R;

public class AppListSettingsFragement extends BaseSettingsFragment {

	@Override
	protected void onCreatePreferences(){
		addPreferencesFromResource(R.xml.settings_app_list);
		refreshState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);

		if (key.equals(services.getSettings().appListWhitelist.getKey()))
			updateListModeSummary();
	}

	private void refreshState() {
		updateListModeSummary();
	}

	private void updateListModeSummary() {
		Preference mode = findPreference(services.getSettings().appList.getKey());
		// The list entry may not be on the loaded screen, and then there is no summary to update.
		if (mode == null)
			return;
		boolean isWhiteList =  services.getSettings().appListWhitelist.getValue();
		mode.setSummary(isWhiteList ? R.string.applist_is_white : R.string.applist_is_black);
	}

}
