package de.rallero.glimpse.ui.preferences;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import de.rallero.glimpse.ActivityUtils;
import de.rallero.glimpse.ui.activities.LicenseActivity;
import de.rallero.meltingpoint.preference.PreferenceEx;

/**
 * Opens the licence activity.
 */
public class LicencesPreference extends PreferenceEx {

	/**
	 * Constructor.
	 * @param context Context
	 * @param attrs XML attributes.
	 */
	public LicencesPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Handles clicks to open the licence activity.
	 */
	@Override
	public final void onClick() {
		Context context = getContext();
		// Starts the licence activity from the preference's own context.
		ActivityUtils.startActivity(context, new Intent(context, LicenseActivity.class));
	}
}
