/*
 * Restores the off colours and text of the acceleration status label when run after a delay. It
 * holds the label only weakly, so a pending task does not keep the label alive, and it does
 * nothing once the label is gone.
 */
package de.rallero.glimpse.ui.preferences;

import android.widget.TextView;

import de.rallero.glimpse.R;

import java.lang.ref.WeakReference;

/**
 * Restores the idle look of the acceleration status label.
 */
public final class HighlightResetTask implements Runnable {
	public final WeakReference<TextView> viewRef;

	public HighlightResetTask(TextView v) {
		viewRef = new WeakReference<>(v);
	}

	@Override
	public final void run() {
		TextView tv = viewRef.get();
		if (tv != null) {
			tv.setBackgroundResource(R.color.state_label_bg_off);
			tv.setTextColor(tv.getResources().getColor(R.color.state_label_text_off));
			tv.setText(R.string.lbl_acceleration_off);
		}
	}
}
