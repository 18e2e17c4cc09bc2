/*
 * Edits an integer with a seek bar. The value lives in the IntPref that the global store holds for
 * this preference's key, not in shared preferences. The constructor collects an optional format
 * string and a value-to-label map. Wherever a value is shown, the summary and the dialog labels
 * use its mapped label if there is one, else one of the format hooks that subclasses override. The
 * dialog maps seek bar positions to values either linearly from the minimum or through the
 * IntPref's step table. On OK it writes the value back only if the change listener accepts it,
 * then refreshes the summary.
 */
package de.rallero.glimpse.ui.preferences;

import app.preference.RangeStep;
import app.preference.IntPref;

import app.preference.RangeSteps;

import app.settings2.GlobalState;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceManager;

import de.rallero.glimpse.R;
import de.rallero.meltingpoint.preference.DialogPreferenceEx;

import prefs.SettingsTarget;
import settings.DialogHost;
import settings.SettingsSummaryProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Dialog preference that picks an integer value with a seek bar.
 */
public class RangePreference extends DialogPreferenceEx
	implements SettingsTarget, SettingsSummaryProvider, DialogHost {

	/**
	 * Supplies min, max, the current value and an optional step table.
	 */
	public final IntPref valueRange;
	/**
	 * Applied with the label string as its only argument. When null, the label is shown unchanged.
	 */
	public final String valueFormat;
	/**
	 * Filled from two parallel resource arrays, with values as keys.
	 */
	public final HashMap<Integer, String> labelMap = new HashMap<>();
	// Written out: the inherited Preference.SummaryProvider would hide an import.
	public summary.SummaryProvider summaryHolder;

	/**
	 * Constructor.
	 * @param context Context.
	 */
	public RangePreference(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		setPersistent(false);
		setDialogLayoutResource(R.layout.pref_dialog_range);
		setPositiveButtonText(context.getString(R.string.ok));
		setNegativeButtonText(context.getString(R.string.cancel));

		// The store entry for this key must be an IntPref, or the cast fails while the
		// preference is being built.
		valueRange = (IntPref)GlobalState.get().getStore().findPref(getKey());

		TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RangePreference);
		valueFormat = a.getString(R.styleable.RangePreference_rangeValuesFormat);
		int valuesId = a.getResourceId(R.styleable.RangePreference_rangeValues, 0);
		int labelsId = a.getResourceId(R.styleable.RangePreference_rangeLabels, 0);
		a.recycle();

		// The labels array is read only when a values array is given, and it must then be at least
		// as long as the values array.
		if (valuesId != 0) {
			int[] values = context.getResources().getIntArray(valuesId);
			String[] labels = context.getResources().getStringArray(labelsId);
			for (int i = 0; i < values.length; i++)
				labelMap.put(values[i], labels[i]);
		}
	}

	/**
	 * Each hook returns plain decimal text and is overridden by TimeoutPreference.
	 */
	public String formatCurrent(int val) { return Integer.toString(val); }
	public String formatMaximum(int val) { return Integer.toString(val); }
	public String formatMinimum(int val) { return Integer.toString(val); }
	public String formatDefault(int val) { return Integer.toString(val); }

	/**
	 * For value 5 with no mapped label and format "%s sec", the summary becomes "5 sec". The same
	 * text is also handed to summaryHolder if one is set.
	 */
	public final void updateSummary() {
		int val = valueRange.getValue();
		String valStr = labelMap.get(val);
		if (valStr == null)
			valStr = formatDefault(val);
		if (valueFormat != null)
			valStr = String.format(Locale.ROOT, valueFormat, valStr);

		setSummary(valStr);
		if (summaryHolder != null)
		{
			summaryHolder.data = valStr;
			summaryHolder.updatePreferenceSummary();
		}
	}

	/**
	 * From the SettingsTarget interface.
	 */
	@Override
	public void openTarget() {
		// Shows the dialog through the manager's display listener, and does nothing if none is
		// registered.
		PreferenceManager.OnDisplayPreferenceDialogListener pref = getPreferenceManager().getOnDisplayPreferenceDialogListener();
		if (pref != null)
			pref.onDisplayPreferenceDialog(this);
	}

	/**
	 * From the DialogHost interface.
	 */
	@Override
	public final DialogFragment buildDialogFragment() {
		RangePreferenceDialog dialog = new RangePreferenceDialog();
		Bundle bundle = new Bundle();
		bundle.putString("key", getKey());
		dialog.setArguments(bundle);
		return dialog;
	}


	/**
	 * Dialog with a seek bar for choosing the value.
	 */
	public static class RangePreferenceDialog
		extends PreferenceDialogFragmentCompat
		implements SeekBar.OnSeekBarChangeListener {

		/**
		 * Set in onCreate from the preference that the "key" argument names.
		 */
		public RangePreference preference;
		public SeekBar seekBar;
		public TextView currentValueText;

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			preference = (RangePreference)getPreference();
		}

		@Override
		public final void onBindDialogView(View view) {
			super.onBindDialogView(view);

			currentValueText = view.findViewById(R.id.label_pref_current_value);

			seekBar = view.findViewById(R.id.seekbar_pref_dialog);
			IntPref vr = preference.valueRange;
			RangeSteps stepHandle = vr.stepHandle;
			// Positions run from 0 to max. With min 10 and max 60 and no steps, that gives 0..50,
			// one position per value.
			seekBar.setMax((stepHandle != null) ? (stepHandle.count - 1) : (vr.max - vr.min));
			seekBar.setOnSeekBarChangeListener(this);

			TextView tv = view.findViewById(R.id.label_pref_minimum);
			HashMap<Integer, String> lm = preference.labelMap;
			vr = preference.valueRange;
			// The end labels use the mapped label if there is one, else formatMinimum or
			// formatMaximum.
			String valStr = lm.get(vr.min);
			String finalStr = (valStr != null) ? valStr : preference.formatMinimum(vr.min);
			tv.setText(finalStr);

			tv = view.findViewById(R.id.label_pref_maximum);
			lm = preference.labelMap;
			vr = preference.valueRange;
			valStr = lm.get(vr.max);
			finalStr = (valStr != null) ? valStr : preference.formatMaximum(vr.max);
			tv.setText(finalStr);

			int val = preference.valueRange.getValue();
			vr = preference.valueRange;
			stepHandle = vr.stepHandle;
			int position;
			if (stepHandle != null) {
				// position inside the step that covers the value
				RangeStep s = stepHandle.getStepFor(val);
				// Given a step with start 10, startValue 100 and increment 50, value 200 sits at
				// (200-100)/50+10 = 12. Integer division places a value between two increments on
				// the lower position.
				position = ((val - s.startValue) / s.increment) + s.start;
			} else {
				position = val - vr.min;
			}
			seekBar.setProgress(position);

			val = preference.valueRange.getValue();
			valStr = preference.labelMap.get(val);
			finalStr = (valStr != null) ? valStr : preference.formatCurrent(val);
			currentValueText.setText(finalStr);
		}

		@Override
		public final void onDialogClosed(boolean positiveResult) {
			if (positiveResult) {
				int val = progressToValue();
				// If the listener rejects the value, neither the store nor the summary changes.
				if (getPreference().callChangeListener(val)) {
					preference.valueRange.setValue(val);
					preference.updateSummary();
				}
			}
		}

		@Override
		public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
			int val = progressToValue();
			String valStr = preference.labelMap.get(val);
			String finalStr = (valStr != null) ? valStr : preference.formatCurrent(val);
			currentValueText.setText(finalStr);
		}

		/**
		 * Shows the same text as onProgressChanged, so the label is current when touch tracking
		 * starts and stops.
		 */
		@Override
		public final void onStartTrackingTouch(SeekBar seekBar) {
			int val = progressToValue();
			String valStr = preference.labelMap.get(val);
			String finalStr = (valStr != null) ? valStr : preference.formatCurrent(val);
			currentValueText.setText(finalStr);
		}

		@Override
		public final void onStopTrackingTouch(SeekBar seekBar) {
			int val = progressToValue();
			String valStr = preference.labelMap.get(val);
			String finalStr = (valStr != null) ? valStr : preference.formatCurrent(val);
			currentValueText.setText(finalStr);
		}

		/**
		 * Inverts the mapping from onBindDialogView. With the step above, progress 12 gives 100 +
		 * 2*50 = 200. Without steps and with min 10, progress 5 gives 15.
		 */
		public final int progressToValue() {
			int progress = seekBar.getProgress();
			IntPref vr = preference.valueRange;
			RangeSteps stepHandle = vr.stepHandle;
			int resultVal = 0;
			if (stepHandle != null) {
				stepSearch:
				{
					for (Object item : (ArrayList) stepHandle.steps) {
						RangeStep s = (RangeStep) item;
						// Each step covers the half-open position range from start up to start
						// plus length.
						if (progress < s.start || progress >= (s.start + s.length))
							continue;
						resultVal = s.startValue + ((progress - s.start) * s.increment);
						break stepSearch;
					}
					// Reached only when no step covers the current progress.
					throw new IllegalArgumentException("Step not covered");
				}
			} else {
				resultVal = vr.min + progress;
			}
			return resultVal;
		}
	}
}
