package de.rallero.glimpse.ui.preferences;

import E0.PreferenceHelper;

import a2.SelectionValidator;

import k2.ListenerList;

import p0.y_2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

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
	public final void p(y_2 holder) {
		// The validator is added on every bind, so repeated binds register it more than once.
		super.p(holder);
		SelectionValidator validator = new SelectionValidator();
		PreferenceHelper helper = this.helper;
		// the listener list is created lazily and registered as the change listener
		if (helper.listeners == null) {
			ListenerList listeners = new ListenerList();
			helper.listeners = listeners;
			((Preference) helper.preference).i = listeners;
		}
		((ListenerList) helper.listeners).add(validator);
	}
}
