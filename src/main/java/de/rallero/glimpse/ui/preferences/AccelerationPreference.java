/*
 * Edits the acceleration mode as one of three radio buttons and keeps it in the global store's
 * sensitivity value rather than in shared preferences. The preference only builds the dialog
 * fragment. The fragment registers itself as listener of an acceleration monitor, made only when
 * the device helper reports an acceleration sensor, while it is shown. A movement event switches
 * the status label on, and a delayed HighlightResetTask switches it off again. A button click
 * passes its index to the monitor at once, but the stored value changes only when the dialog is
 * closed with OK.
 */
package de.rallero.glimpse.ui.preferences;

import app.glimpse.util.TaggedPair;

import app.device.Sensors;

import app.sensor.SensorListener;
import app.events.EventType;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceDialogFragmentCompat;

import de.rallero.glimpse.App;
import de.rallero.glimpse.R;
import de.rallero.meltingpoint.preference.DialogPreferenceEx;

import settings.DialogHost;

import app.sensor.AccelerationMonitor;

import app.settings2.GlobalState;

/**
 * Dialog preference for choosing the acceleration mode.
 */
public class AccelerationPreference extends DialogPreferenceEx
	implements DialogHost
{
	public AccelerationPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Not persisted through the preference: the dialog stores the chosen mode itself.
		this.setPersistent(false);
		this.setDialogLayoutResource(R.layout.pref_acceleration_dialog);
		this.setPositiveButtonText(context.getString(R.string.ok));
		this.setNegativeButtonText(context.getString(R.string.cancel));
	}

	/**
	 * The key travels in the arguments under "key", which is the argument
	 * PreferenceDialogFragmentCompat reads to find its preference again.
	 */
	@Override
	public final DialogFragment buildDialogFragment() {
		AccelerationPreferenceDialog dialog = new AccelerationPreferenceDialog();
		Bundle bundle = new Bundle();
		bundle.putString("key", getKey());
		dialog.setArguments(bundle);
		return dialog;
	}

	public static class AccelerationPreferenceDialog
		extends PreferenceDialogFragmentCompat
		implements SensorListener, View.OnClickListener
	{
		/**
		 * Null when no acceleration sensor pair exists; every use below checks for null first.
		 */
		public AccelerationMonitor accelerationMonitor;
		/**
		 * The index of each button is the stored value: 0 heuristic, 1 off, 2 always.
		 */
		public final RadioButton[] radioButtons = new RadioButton[3];
		/**
		 * Null until the dialog view is bound, which is why onSensorEvent checks it.
		 */
		public TextView statusLabel;
		public GlobalState settings;

		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			settings = GlobalState.get();
			TaggedPair pair = Sensors.getHelper(App.instance).acceleration;
			accelerationMonitor = pair != null ?
					new AccelerationMonitor(GlobalState.get(), pair, "AccelerationMonitor") : null;
		}

		/**
		 * Detaching here and reattaching in onResume keeps sensor events from reaching the label
		 * while the fragment is paused.
		 */
		public final void onPause() {
			super.onPause();

			if (accelerationMonitor != null)
				accelerationMonitor.setSensorListener(null);
		}

		public final void onResume() {
			super.onResume();

			if (accelerationMonitor != null)
				accelerationMonitor.setSensorListener(this);
		}

		@Override
		public final void onSensorEvent(EventType change, TaggedPair pair) {
			// Only MOVED events light the label. Each event posts its own one-second reset, so in
			// a burst of movement the label turns off one second after the earliest pending event.
			if (change == EventType.MOVED && statusLabel != null) {
				statusLabel.setBackgroundResource(R.color.state_label_bg_on);
				statusLabel.setTextColor(requireContext().getResources()
						.getColor(R.color.state_label_text_on));
				statusLabel.setText(R.string.lbl_acceleration_on);
				statusLabel.postDelayed(new HighlightResetTask(statusLabel), 1000L);
			}
		}

		@Override
		public final void onBindDialogView(View view) {
			super.onBindDialogView(view);

			radioButtons[0] = view.findViewById(R.id.radioAccModeHeuristic);
			radioButtons[1] = view.findViewById(R.id.radioAccModeOff);
			radioButtons[2] = view.findViewById(R.id.radioAccModeAlways);
			// The tag holds the index, which onClick reads back as the mode.
			for (int i = 0; i < radioButtons.length; ++i) {
				radioButtons[i].setOnClickListener(this);
				radioButtons[i].setTag(i);
			}
			// The stored value is used directly as an array index, so it must be 0, 1 or 2.
			radioButtons[settings.getStore().sensitivity.getValue()].setChecked(true);

			statusLabel = view.findViewById(R.id.label_accmon_state);
			if (accelerationMonitor != null)
				accelerationMonitor.setSensorListener(this);
		}

		@Override
		public final void onDialogClosed(boolean positiveResult) {
			// The listener is removed whether the dialog was confirmed or cancelled.
			if (accelerationMonitor != null)
				accelerationMonitor.setSensorListener(null);

			if (positiveResult) {
				// The first checked button wins, so "always" stores 2. If no button is checked,
				// nothing is written.
				for (int i = 0; i < radioButtons.length; ++i) {
					if (radioButtons[i].isChecked()) {
						settings.getStore().sensitivity.setValue(i);
						break;
					}
				}
			}
		}

		@Override
		public final void onClick(View view) {
			Object val = view.getTag();
			// Views without an Integer tag are ignored, as are all clicks when there is no
			// monitor.
			if (val instanceof Integer && accelerationMonitor != null) {
				accelerationMonitor.setMode((Integer) val);
			}
		}
	}
}
