/*
 * Judges a camera to be in use when the availability callback reports fewer available ids than
 * getCameraIdList counted. Services builds the instance with a first count. registerCallback adds
 * the callback and recounts, and unregisterCallback removes it, after which isCameraInUse returns
 * false. All three methods lock the instance.
 */
package app.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import app.settings2.GlobalState;

import java.util.HashSet;

public final class CameraMonitor {

    public static final Services holder = new Services();
    public CameraManager cameraManager;
    public CameraAvailabilityCallback callback;
    public int cameraCount;
    public GlobalState logger;


    /**
     * True when fewer cameras are reported available than were counted, that is, a camera is in
     * use. False until a callback is registered and at least one camera was counted.
     */
    public final synchronized boolean isCameraInUse() {
        if (cameraCount <= 0) {
            return false;
        }
        CameraAvailabilityCallback cb = callback;
        if (cb == null) {
            return false;
        }
        return cb.cameraIds.size() < cameraCount;
    }

    public final synchronized void registerCallback() {
        // Does nothing if a callback is already registered; callbacks run on the logger's handler.
        if (callback == null) {
            CameraAvailabilityCallback cb = new CameraAvailabilityCallback();
            cb.cameraIds = new HashSet();
            callback = cb;
            cameraManager.registerAvailabilityCallback(cb, logger.handler);
            int count;
            // If listing fails the count is 0, which keeps isCameraInUse false.
            try {
                count = cameraManager.getCameraIdList().length;
            } catch (SecurityException | CameraAccessException | AssertionError e) {
                count = 0;
            }
            cameraCount = count;
        }
    }

    public final synchronized void unregisterCallback() {
        CameraAvailabilityCallback cb = callback;
        if (cb != null) {
            cameraManager.unregisterAvailabilityCallback(cb);
            callback = null;
        }
    }
}
