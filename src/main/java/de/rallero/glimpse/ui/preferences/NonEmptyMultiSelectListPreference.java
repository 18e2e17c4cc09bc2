package de.rallero.glimpse.ui.preferences;

import helper.ListenerList;
import helper.SelectionValidator;

import androidx.preference.PreferenceViewHolder;

import android.content.Context;
import android.util.AttributeSet;

import de.rallero.meltingpoint.preference.MultiSelectListPreferenceEx;

/**
 * Multi select list preference that requires at least one
 * selectable value to be selected.
 */
public class NonEmptyMultiSelectListPreference
	extends MultiSelectListPreferenceEx
{
	public NonEmptyMultiSelectListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder) {
		// The validator is added with the listener list on the first bind only, so repeated binds
		// do not register it again.
		super.onBindViewHolder(holder);
		SelectionValidator validator = new SelectionValidator();
		// the listener list is created lazily and registered as the change listener
		if (helper.listeners == null) {
			ListenerList listeners = new ListenerList();
			helper.listeners = listeners;
			helper.preference.setOnPreferenceChangeListener(listeners);
			listeners.add(validator);
		}
	}
}
