/*
 * Turns rotation-vector events into azimuth, pitch and roll in whole degrees. It feeds each
 * reading to an OrientationTracker and calls one of three empty hooks depending on the tracker's
 * verdict. The matrix, angle and reading buffers are reused for every event.
 */
package app.sensor;

import app.glimpse.util.TaggedPair;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import app.filters.OrientationTracker;
import app.filters.SensorReading;

import app.settings2.GlobalState;

/**
 * Base class for listeners which should get notified about changes to the device's orientation.
 */
public abstract class OrientationSensorListener extends BaseSensorListener {
    public final OrientationTracker tracker;
    public final SensorReading reading = new SensorReading();
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];

    public OrientationSensorListener(
            GlobalState context,
            TaggedPair sensorInfo,
            String tag,
            OrientationTracker tracker
    ) {
        super(context, sensorInfo, tag);
        this.tracker = tracker;
    }

    @Override
    public void register() {
        super.register();
        // The tracker restarts with the current elapsedRealtime on every register call. This
        // happens even when super.register returned early because the listener was already
        // registered.
        tracker.start(SystemClock.elapsedRealtime());
    }

    public void onUpdate() {

    }

    public void onTargetReached() {

    }

    public void onTerminate() {

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Gating uses the tracker's state, not the registered flag, so events arriving after the
        // tracker finishes are dropped.
        if (!tracker.isActive()) {
            return;
        }

        // event.values is read as a rotation vector, turned into a 3x3 matrix, then into three
        // angles in radians.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);

        // The int cast truncates toward zero. For example 1.0 rad is 57.29 degrees, stored as 57,
        // and -1.0 rad is stored as -57.
        reading.azimuth = (int) Math.toDegrees(orientation[0]);
        reading.pitch = (int) Math.toDegrees(orientation[1]);
        reading.roll = (int) Math.toDegrees(orientation[2]);
        // Event timestamps are in nanoseconds. For example 1_500_000 ns becomes 1 ms.
        reading.timestamp = TimeUnit.NANOSECONDS.toMillis(event.timestamp);

        int result = tracker.update(reading);

        // notify sub-class what happened
        if (result == OrientationTracker.TARGET) {
            context.logger.log(tag, "TARGET");
            onTargetReached();
        } else if (result == OrientationTracker.TERMINATE) {
            context.logger.log(tag, "TERMINATE");
            onTerminate();
        } else {
            onUpdate();
        }
    }
}
