/*
 * Loads the motion preferences and adapts them to what the device's motion sensors support.
 * Unsupported devices lose the sensor-mode entry and the raise-to-wake category; supported ones
 * get a capability hint on the mode entry.
 */
package de.rallero.glimpse.ui.fragments;

import android.preference.Preference;

import de.rallero.glimpse.R;
import de.rallero.glimpse.service.sensors.MotionSensorSupport;

public class MotionSettingsFragement extends BaseSettingsFragment {

	@Override
	protected void onCreatePreferences() {
		addPreferencesFromResource(R.xml.settings_movement_mode);
		updateMotionPreferences();
	}

	private void updateMotionPreferences() {
		MotionSensorSupport.Capabilities capabilities = MotionSensorSupport.query(services.context);
		Preference moveSensorMode = findPreference(services.getSettings().motionSensorMode.getKey());

		// Both the entry and its category go, so no empty section is left.
		if (!capabilities.isSupported()) {
			getPreferenceScreen().removePreference(moveSensorMode);

			Preference category = findPreference(getString(R.string._raise_to_wake_settings));
			getPreferenceScreen().removePreference(category);
		} else {
			int mode = capabilities.getHintResId();
			// without a specific hint the sensor support is shown as experimental
			int description = mode == 0 ? R.string.experimental : mode;
			setPreferenceHint(moveSensorMode, description);
		}
	}
}
