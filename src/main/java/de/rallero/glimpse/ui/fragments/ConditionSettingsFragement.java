/*
 * Loads the condition preferences from their XML resource; onDestroy only defers to the base
 * class.
 */
package de.rallero.glimpse.ui.fragments;

import de.rallero.glimpse.R;

public class ConditionSettingsFragement extends BaseSettingsFragment {

	@Override
	protected void onCreatePreferences(){
		addPreferencesFromResource(R.xml.settings_conditions);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
