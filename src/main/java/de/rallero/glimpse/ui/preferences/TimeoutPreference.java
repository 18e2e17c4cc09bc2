/*
 * Shows the range values as durations. Each of the four label hooks calls DurationFormat with its
 * own flag word. Boolean attributes clear bit 1 in the minimum or maximum flags, and the
 * milliseconds attribute sets bit 2 in all four flag words. Value storage, steps and the dialog
 * are inherited from RangePreference.
 */
package de.rallero.glimpse.ui.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.PreferenceManager;

import de.rallero.glimpse.R;

import util.DurationFormat;

public class TimeoutPreference extends RangePreference {


	/**
	 * The flag words start with bit 1 set for minimum, maximum and current, and with no bits for
	 * default, which only the summary uses.
	 */
	public int minFlags = 1;
	public int maxFlags = 1;
	public int defaultFlags = 0;
	public int currentFlags = 1;

	public TimeoutPreference(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.TimeoutPreference);
		// The long-minimum attribute removes bit 1 from the minimum label only.
		if (a.getBoolean(R.styleable.TimeoutPreference_timeoutLongMinimum, false))
			minFlags &= ~1;

		// The long-maximum attribute removes bit 1 from the maximum label only.
		if (a.getBoolean(R.styleable.TimeoutPreference_timeoutLongMaximum, false))
			maxFlags &= ~1;

		// Sets bit 2 in every flag word, after any bit 1 has been cleared above.
		if (a.getBoolean(R.styleable.TimeoutPreference_timeoutMilliseconds, false)) {
			minFlags |= 2;
			maxFlags |= 2;
			defaultFlags |= 2;
			currentFlags |= 2;
		}
		a.recycle();
	}

	/**
	 * Each hook differs from the others only in the flag word it passes.
	 */
	@Override
	public final String formatCurrent(int val) { return DurationFormat.format(getContext(), val, currentFlags); }
	@Override
	public final String formatMaximum(int val) { return DurationFormat.format(getContext(), val, maxFlags); }
	@Override
	public final String formatMinimum(int val) { return DurationFormat.format(getContext(), val, minFlags); }
	@Override
	public final String formatDefault(int val) { return DurationFormat.format(getContext(), val, defaultFlags); }

	/**
	 * From the SettingsTarget interface.
	 */
	@Override
	public final void openTarget() {
		// Acts the same as the inherited openTarget; the override only makes it final.
		PreferenceManager.OnDisplayPreferenceDialogListener pref = getPreferenceManager().getOnDisplayPreferenceDialogListener();
		if (pref != null)
			pref.onDisplayPreferenceDialog(this);
	}
}
