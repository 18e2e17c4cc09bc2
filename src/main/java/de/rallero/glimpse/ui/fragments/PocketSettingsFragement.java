/*
 * Loads the pocket-mode preferences from their XML resource.
 */
package de.rallero.glimpse.ui.fragments;

import de.rallero.glimpse.R;

public class PocketSettingsFragement extends BaseSettingsFragment {

	@Override
	protected void onCreatePreferences(){
		addPreferencesFromResource(R.xml.settings_pocket_mode);
	}

}
