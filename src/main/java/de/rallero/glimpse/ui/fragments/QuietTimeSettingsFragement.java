/*
 * Shows each stored quiet time as a preference whose index points at its position in the
 * quiet-time store. Items are added to the screen when it is created and again each time the add
 * entry is clicked. Deleting an item asks for confirmation, then removes it from the screen and
 * the store and shifts later indices down so they still match store positions. onResume refreshes
 * every quiet-time item and sets the add icon.
 */
package de.rallero.glimpse.ui.fragments;

import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import de.rallero.glimpse.R;
import de.rallero.glimpse.quiettime.QuietTime;
import de.rallero.glimpse.quiettime.QuietTimeStore;
import de.rallero.glimpse.ui.preferences.QuietTimePreference;
import de.rallero.meltingpoint.dialogs.DialogUtils;

public class QuietTimeSettingsFragement extends BaseSettingsFragment {

	@Override
	protected void onCreatePreferences(){
		addPreferencesFromResource(R.xml.settings_quiet_time);
		loadQuietTimes();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateQuietTimeBindings();

		Preference mAddQuietTimePref = findPreference(getString(R.string._add_quiet_time));
		mAddQuietTimePref.setIcon( loadIcon(R.drawable.ic_add_24dp) );
	}

	private PreferenceGroup getPreferenceGroup() {
		return getPreferenceScreen();
	}

	private void addNewQuietTime() {
		QuietTime newTime = new QuietTime(services.context);
		QuietTimeStore store = services.getSettings().getQuietTimes();
		store.add(newTime);

		// The new time's position in the store becomes the preference's index, which links the
		// preference to its stored time.
		int index = store.getAll().indexOf(newTime);
		addQuietTimePreference(index);
	}

	void updateQuietTimeBindings() {
		PreferenceGroup group = getPreferenceGroup();
		for (int i = 0; i < group.getPreferenceCount(); ++i) {
			Preference pref = group.getPreference(i);
			if (pref instanceof QuietTimePreference)
				((QuietTimePreference)pref).refresh(services.context);
		}
	}

	private void loadQuietTimes() {
		QuietTimeStore times = services.getSettings().getQuietTimes();
		int timeCount = times.getAll().size();

		// Creates one preference per stored time, with indices 0 to count-1 in store order.
		for (int i = 0; i < timeCount; ++i)
			addQuietTimePreference(i);

		findPreference(getString(R.string._add_quiet_time)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				addNewQuietTime();
				// Returning false means the click is not marked as handled by this listener.
				return false;
			}
		});
	}

	private void addQuietTimePreference(final int timeId) {
		final PreferenceGroup group = getPreferenceGroup();
		final QuietTimePreference tp = new QuietTimePreference(getActivity(), timeId);

		final DialogInterface.OnClickListener reallyDelete = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					group.removePreference(tp);
					// Reads the preference's current index instead of the captured timeId, because
					// earlier deletions may have shifted it.
					final int timeId = tp.getIndex();
					services.getSettings().getQuietTimes().remove(timeId);

					for (int i = 0; i < group.getPreferenceCount(); ++i) {
						Preference p = group.getPreference(i);
						if (p instanceof QuietTimePreference) {
							QuietTimePreference tpreference = (QuietTimePreference) p;
							int id = tpreference.getIndex();
							// Shift the indices of the remaining quiet time preferences.
							if (id > timeId)
								tpreference.setIndex(id -1);
						}
					}
				}
			}};

		group.addPreference(tp);
		tp.setOnDeleteRequestListener(new QuietTimePreference.OnDeleteRequestListener() {
			@Override
			public void onDeleteRequest(QuietTimePreference preference) {
				DialogUtils.showConfirmation(getActivity(), R.string.confirm_delete_quiet_time,
						reallyDelete);
			}
		});

		tp.setEnabled(true);
		// The dependency disables each quiet time while the main quiet-time setting is off.
		tp.setDependency(getString(R.string._quiet_time));
	}
}
