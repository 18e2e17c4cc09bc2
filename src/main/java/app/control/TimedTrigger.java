/*
 * An orientation listener whose reaction to reaching its target depends on mode; LayDownTrigger
 * uses mode 0.
 */
package app.control;

import app.glimpse.util.TaggedPair;
import app.sensor.OrientationSensorListener;
import app.settings2.GlobalState;

import app.events.EventBus;
import app.events.EventType;
import app.filters.OrientationTracker;

public final class TimedTrigger extends OrientationSensorListener {

    public final int mode;

    public TimedTrigger(GlobalState host, TaggedPair orientation, String details, OrientationTracker orientationTracker, int mode) {
        super(host, orientation, details, orientationTracker);
        this.mode = mode;
    }

    @Override
    public void onTargetReached() {
        // Mode 0 stops the listener, then posts REQUEST_SCREEN_OFF; any other mode does nothing.
        switch (this.mode) {
            case 0: {
                stop();
                EventBus.instance.post(EventType.REQUEST_SCREEN_OFF, null);
                return;
            }
        }
    }
}
