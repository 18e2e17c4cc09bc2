/*
 * Keeps the ids of cameras currently reported available; cameraIds must be set before the callback
 * is registered, as CameraMonitor does.
 */
package app.device;

import android.hardware.camera2.CameraManager;

import java.util.HashSet;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {

    public HashSet cameraIds;


    @Override
    public final void onCameraAvailable(String cameraId) {
        cameraIds.add(cameraId);
    }

    @Override
    public final void onCameraUnavailable(String cameraId) {
        cameraIds.remove(cameraId);
    }
}
