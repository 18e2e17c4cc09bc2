package app.ui.listeners;

import app.build.AngleRange;
import app.glimpse.util.TaggedPair;
import app.sensors.OrientationTracker;
import app.sensors.SensorReading;
import app.ui.navigation.BaseFragmentActivity;
import de.rallero.glimpse.ui.fragments.RaiseToWakeEditSettingsFragment;
import de.rallero.glimpse.ui.views.AngleRangeView;

/**
 * Keeps the recorded raise-to-wake ranges and the latest reading in step with the sensor. Ranges
 * only grow while the fragment is dirty, but the latest reading is always recorded.
 */
public final class RaiseToWakeRangeListener implements OrientationTracker {
    public final RaiseToWakeEditSettingsFragment fragment;

    public RaiseToWakeRangeListener(RaiseToWakeEditSettingsFragment raiseToWakeEditSettingsFragment) {
        this.fragment = raiseToWakeEditSettingsFragment;
    }

    @Override
    public final int onRangeChanged(SensorReading data) {
        boolean hasChanges = false;
        if (this.fragment.dirty) {
            // While recording, widen both ranges so they include the current reading
            TaggedPair settings = this.fragment.settings;
            AngleRange azimuthRange = (AngleRange) settings.first;
            int azimuth = data.azimuth;
            // An empty range takes the first reading as both bounds. Later readings only lower min
            // or raise max, so min <= max always holds. A reading inside the range changes
            // nothing.
            if (azimuthRange.empty) {
                azimuthRange.empty = false;
                azimuthRange.max = azimuth;
                azimuthRange.min = azimuth;
                hasChanges = true;
            } else if (azimuth < azimuthRange.min) {
                azimuthRange.min = azimuth;
                hasChanges = true;
            } else if (azimuth > azimuthRange.max) {
                azimuthRange.max = azimuth;
                hasChanges = true;
            }
            settings = this.fragment.settings;
            AngleRange pitchRange = (AngleRange) settings.second;
            int pitch = data.pitch;
            if (pitchRange.empty) {
                pitchRange.empty = false;
                pitchRange.max = pitch;
                pitchRange.min = pitch;
                hasChanges = true;
            } else if (pitch < pitchRange.min) {
                pitchRange.min = pitch;
                hasChanges = true;
            } else if (pitch > pitchRange.max) {
                pitchRange.max = pitch;
                hasChanges = true;
            }
            // The center button is rebound only when s() returns a BaseFragmentActivity. Otherwise
            // this step is skipped.
            Object activity = this.fragment.s();
            BaseFragmentActivity baseFragmentActivity = activity instanceof BaseFragmentActivity ? (BaseFragmentActivity) activity : null;
            if (baseFragmentActivity != null) {
                baseFragmentActivity.bindCenterButton();
            }
        }
        // A null startAngle or endAngle means no reading yet, so the first reading always counts
        // as a change.
        if (this.fragment.startAngle == null || data.azimuth != this.fragment.startAngle.intValue()) {
            hasChanges = true;
            this.fragment.startAngle = Integer.valueOf(data.azimuth);
        }
        if (this.fragment.endAngle == null || data.pitch != this.fragment.endAngle.intValue()) {
            hasChanges = true;
            this.fragment.endAngle = Integer.valueOf(data.pitch);
        }
        // Nothing is posted unless a range or the latest reading changed, so repeated identical
        // readings post nothing.
        if (hasChanges) {
            ((AngleRangeView) this.fragment.binding.primaryView).post(this.fragment.sensorListener);
        }
        return 1;
    }

    @Override
    public final boolean canUpdate() {
        return true;
    }

    @Override
    public final void onFrame(long timestampNanos) {
    }
}
