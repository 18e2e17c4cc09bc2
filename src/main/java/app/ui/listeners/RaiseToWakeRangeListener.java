/*
 * Feeds orientation readings into a RaiseToWakeEditSettingsFragment. While the fragment's dirty
 * flag is set, each reading widens the fragment's two angle ranges, and every reading is stored as
 * startAngle and endAngle. Any change posts the fragment's updateRunnable. The listener always
 * reports itself active, asks to continue after each reading, and does nothing on start.
 */
package app.ui.listeners;

import app.build.AngleRange;
import app.glimpse.util.TaggedPair;
import app.filters.OrientationTracker;
import app.filters.SensorReading;
import app.ui.navigation.BaseFragmentActivity;
import de.rallero.glimpse.ui.fragments.RaiseToWakeEditSettingsFragment;

public final class RaiseToWakeRangeListener implements OrientationTracker {
    public final RaiseToWakeEditSettingsFragment fragment;

    public RaiseToWakeRangeListener(RaiseToWakeEditSettingsFragment raiseToWakeEditSettingsFragment) {
        this.fragment = raiseToWakeEditSettingsFragment;
    }

    @Override
    public final int update(SensorReading data) {
        boolean hasChanges = false;
        if (this.fragment.dirty) {
            // While recording, widen both ranges so they include the current reading. A reading
            // inside a range changes nothing.
            TaggedPair settings = this.fragment.settings;
            hasChanges = ((AngleRange) settings.first).include(data.pitch);
            // |= is used rather than || so the roll range is still widened when the pitch range
            // already changed.
            hasChanges |= ((AngleRange) settings.second).include(data.roll);
            // The center button is rebound only when getActivity() returns a BaseFragmentActivity.
            // Otherwise this step is skipped.
            Object activity = this.fragment.getActivity();
            BaseFragmentActivity baseFragmentActivity = activity instanceof BaseFragmentActivity ? (BaseFragmentActivity) activity : null;
            if (baseFragmentActivity != null) {
                baseFragmentActivity.bindCenterButton();
            }
        }
        // A null field counts as a change, so the first reading always triggers a redraw. Example:
        // a stored 30 with pitch 30 is left alone, while pitch 31 replaces it and sets hasChanges.
        if (this.fragment.startAngle == null || data.pitch != this.fragment.startAngle.intValue()) {
            hasChanges = true;
            this.fragment.startAngle = Integer.valueOf(data.pitch);
        }
        if (this.fragment.endAngle == null || data.roll != this.fragment.endAngle.intValue()) {
            hasChanges = true;
            this.fragment.endAngle = Integer.valueOf(data.roll);
        }
        if (hasChanges) {
            // Posting runs updateRunnable on the view's thread at most once per reading, however
            // many values changed.
            this.fragment.binding.getAngleView1().post(this.fragment.updateRunnable);
        }
        return CONTINUE;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void start(long timestamp) {
    }
}
