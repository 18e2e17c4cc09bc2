/*
 * Loads the about-screen preferences and sets the version entry's title to the formatted version
 * name read through the services' context.
 */
package de.rallero.glimpse.ui.fragments;

import de.rallero.glimpse.AppVersion;
import de.rallero.glimpse.R;

public class AboutSettingsFragement extends BaseSettingsFragment {

	@Override
	protected void onCreatePreferences(){
		addPreferencesFromResource(R.xml.settings_about);
		updateVersionTitle();
	}

	private void updateVersionTitle() {
		findPreference(getString(R.string._about_version))
		.setTitle(getString(R.string.version, AppVersion.getVersionName(services.context)));
	}

}
