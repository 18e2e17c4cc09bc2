package observers;

import android.hardware.SensorEvent;
import android.hardware.TriggerEvent;
import android.os.SystemClock;

import app.build.AngleRange;
import app.core.EventSource;
import app.device.Sensors;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.events.MotionEvent;
import app.filters.OrientationTracker;
import app.filters.SensorReading;
import app.glimpse.util.TaggedPair;
import app.sensor.BaseSensorListener;
import app.sensor.OrientationSensorListener;
import app.settings2.GlobalState;

/**
 * Raise to wake (setting raiseToWake). While the screen is off, the significant-motion sensor is
 * armed as a one-shot trigger; when it fires, the rotation vector is watched for RUN_MS. Once the
 * pitch lies in the first range of raiseToWakeAngles and the roll in the second (the angles the tilt
 * editor recorded), it posts REQUEST_GLIMPSE, which wakes the screen only while there are tracked
 * notifications (flag 0x40). Either way the trigger is armed again; SCREEN_ON stops both sensors.
 * The listener service registers it when the device has both sensors.
 */
public final class RaiseToWakeTrigger extends BaseSensorListener
        implements EventListener, EventSource, OrientationTracker {
    /** How long the angles are watched after the phone started moving. */
    public static final long RUN_MS = 3000;

    public final OrientationSensorListener rotation;
    public boolean enabled;
    public TaggedPair ranges;
    public boolean active;
    public long started;

    public RaiseToWakeTrigger(GlobalState host, Sensors sensors) {
        super(host, sensors.motion, RaiseToWakeTrigger.class.getSimpleName());
        // The rotation listener drives this object as its tracker, through start and update.
        rotation = new OrientationSensorListener(host, sensors.rotation, "RaiseToWake", this) {
            @Override
            public void onTargetReached() {
                // Rearmed first, so the rotation vector stops and the trigger waits for the next
                // raise, whatever the event's handlers do.
                rearm();
                // Every gate check, as for a notification; the screen turns on at once.
                EventBus.instance.post(EventType.REQUEST_GLIMPSE, new MotionEvent(0xFFFF, SystemClock.elapsedRealtime()));
            }

            @Override
            public void onTerminate() {
                rearm();
            }
        };
        loadSettings();
    }

    public void loadSettings() {
        enabled = context.getSettings().raiseToWake.get();
        ranges = context.getSettings().raiseToWakeAngles.getRanges();
        // Turning the setting off stops both sensors at once, not only at the next screen change.
        if (!enabled) dispose();
    }

    /** The run ended: the rotation vector stops and the motion trigger waits for the next raise. */
    public void rearm() {
        rotation.unregister();
        // A one-shot trigger disarms after it fires, so it has to be requested again after every
        // run.
        register();
    }

    @Override
    public void onEvent(EventType type, TaggedPair payload) {
        if (type == EventType.PREFERENCES_CHANGED) {
            loadSettings();
        } else if (type == EventType.SCREEN_OFF && enabled) {
            // With the setting off, the screen turning off arms nothing.
            register();
        } else if (type == EventType.SCREEN_ON) {
            dispose();
        }
    }

    @Override
    public void onTrigger(TriggerEvent event) {
        super.onTrigger(event);
        // A trigger that arrives after the setting was turned off starts no run.
        if (enabled) rotation.register();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void start(long timestamp) {
        // update compares this with elapsedRealtime, so the timestamp must be on that clock, in
        // milliseconds.
        started = timestamp;
        active = true;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public int update(SensorReading reading) {
        // first holds the pitch range and second the roll range.
        AngleRange pitch = (AngleRange) ranges.first;
        AngleRange roll = (AngleRange) ranges.second;
        // Bounds are inclusive, and both angles must lie in range in the same reading.
        if (reading.pitch >= pitch.lower && reading.pitch <= pitch.upper
                && reading.roll >= roll.lower && reading.roll <= roll.upper) {
            active = false;
            return TARGET;
        }
        // Checked after the angles, so a reading in range at the deadline still counts. Example:
        // started at 10000 ms, a reading at 13000 ms or later ends the run.
        if (SystemClock.elapsedRealtime() - started >= RUN_MS) {
            active = false;
            return TERMINATE;
        }
        return CONTINUE;
    }

    @Override
    public void dispose() {
        rotation.unregister();
        unregister();
    }
}
