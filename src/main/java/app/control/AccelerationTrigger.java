/*
 * Turns movement readings into MOVED events while anyone wants acceleration data. It keeps the CPU
 * awake for that work when the motion sensor cannot wake the device itself. Requesters are tracked
 * in a set. The first request starts the threshold listener and the last withdrawal stops it.
 * Other event ordinals acquire or release the wake lock only while that set is non-empty. The wake
 * lock exists only for non-wake-up sensors, so every use checks it for null.
 */
package app.control;

import android.content.Context;
import android.hardware.Sensor;
import android.os.PowerManager;

import app.device.ScreenState;
import app.glimpse.util.TaggedPair;
import app.sensor.ThresholdSensorListener;
import app.settings2.GlobalState;

import de.rallero.glimpse.App;

import app.core.EventSource;
import app.events.AccelerationInfoRequest;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.events.MotionSensorData;

import java.util.HashSet;

public final class AccelerationTrigger extends ThresholdSensorListener implements EventListener, EventSource {

    public final GlobalState host;
    public final PowerManager.WakeLock wakeLock;
    /**
     * Keys of current requesters; as a set, a repeated request under one key counts once and a
     * single removal clears it.
     */
    public final HashSet<Class<?>> activeRequesters = new HashSet<>();

    public AccelerationTrigger(GlobalState host, TaggedPair motionSensors) {
        super(host, motionSensors, AccelerationTrigger.class.getSimpleName());
        this.host = host;
        final var sensor = (Sensor) motionSensors.second;
        // A wake-up sensor wakes the processor on its own, so no lock is created and wakeLock
        // stays null.
        if (sensor != null && sensor.isWakeUpSensor()) {
            this.wakeLock = null;
            return;
        }
        final var pm = (PowerManager) App.appContextAlias.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AccelerationTrigger.class.getSimpleName());
        // Without reference counting, one release() frees the lock however many acquire() calls
        // came before.
        wakeLock.setReferenceCounted(false);
    }

    @Override
    public final void onThresholdExceeded(float threshold, float[] values) {
        final var payload = new MotionSensorData();
        payload.value = threshold;
        payload.data = values;
        EventBus.instance.post(EventType.MOVED, payload);
    }

    @Override
    public final void dispose() {
        stop();
    }

    @Override
    public final void onEvent(EventType eventType, TaggedPair pair) {
        switch (eventType.ordinal()) {
            case 2 -> {
                if (wakeLock != null) {
                    if (!this.activeRequesters.isEmpty()) {
                        // Held for at most 120000 ms (two minutes), so the lock lapses even if no
                        // releasing event arrives.
                        wakeLock.acquire(120000L);
                    }
                }
            }
            case 3, 8 -> {
                if (wakeLock != null) {
                    if (!this.activeRequesters.isEmpty() && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
            }
            case 13 -> {
                final var payload = (AccelerationInfoRequest) pair;
                // Emptiness is read before adding, so start() runs only on the step from no
                // requesters to one.
                final var inactive = this.activeRequesters.isEmpty();
                this.activeRequesters.add(GlimpseStateMachine.class);
                if (inactive) {
                    // The lock is taken only while the screen is off.
                    if (!ScreenState.holder.getScreenState().isScreenActive()) {
                        if (wakeLock != null) {
                            if (!this.activeRequesters.isEmpty()) {
                                wakeLock.acquire(120000L);
                            }
                        }
                    }
                    host.holder.log("ACCL", "starting acceleration information");
                    start();
                }
            }
            case 14 -> {
                final var payload = (AccelerationInfoRequest) pair;
                final var inactive = this.activeRequesters.isEmpty();
                this.activeRequesters.remove(GlimpseStateMachine.class);
                // Tears down only when this removal emptied a set that had entries; a removal with
                // nothing registered does nothing.
                if (!inactive && this.activeRequesters.isEmpty()) {
                    stop();
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    host.holder.log("ACCL", "stopped acceleration information");
                }
            }
            default -> {
            }
        }
    }
}
