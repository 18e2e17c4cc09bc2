package observers;

import android.hardware.Sensor;

import java.util.HashSet;

import app.core.EventSource;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventTargetPayload;
import app.events.EventType;
import app.glimpse.util.TaggedPair;
import app.sensor.ProximityEvent;
import app.sensor.ProximitySensorListener;
import app.settings2.GlobalState;

/**
 * Runs the proximity sensor while any class has requested proximity info
 * (REQUEST/RELEASE_PROXIMITY_INFO, the payload's target names the requester) and posts each
 * reading as NEAR or FAR. The listener service registers it when the device has the sensor.
 */
public final class ProximityInfoObserver extends ProximitySensorListener implements EventListener, EventSource {
    /**
     * A set, so a second request from the same target is not counted twice, and one release frees
     * it.
     */
    public final HashSet<Object> requesters = new HashSet<>();

    public ProximityInfoObserver(GlobalState host, TaggedPair proximitySensor) {
        super(host, proximitySensor, ProximityInfoObserver.class.getSimpleName());
    }

    @Override
    public final void onEvent(EventType eventType, TaggedPair pair) {
        if (eventType == EventType.REQUEST_PROXIMITY_INFO) {
            // Only the change from no requester to one starts the sensor.
            if (requesters.add(((EventTargetPayload) pair).target) && requesters.size() == 1) {
                register();
            }
        } else if (eventType == EventType.RELEASE_PROXIMITY_INFO) {
            // Only releasing the last requester stops the sensor. A release from a target that
            // never requested changes nothing.
            if (requesters.remove(((EventTargetPayload) pair).target) && requesters.isEmpty()) {
                unregister();
            }
        }
    }

    @Override
    public final void onNearChanged(boolean isNear, float distance, float threshold, long timestamp) {
        EventBus.instance.post(isNear ? EventType.NEAR : EventType.FAR,
                new ProximityEvent(distance, timestamp, ((Sensor) sensorInfo.second).getMaximumRange()));
    }

    @Override
    public final void dispose() {
        // Cleared first, so the next request counts as the first again and starts the sensor.
        requesters.clear();
        unregister();
    }
}
