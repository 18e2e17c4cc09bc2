/*
 * Lazily creates one device state object per instance and caches it in the untyped cached field:
 * each getter builds its type under the instance lock on its first call, then casts and returns
 * cached. An instance must be used with a single getter, since a second getter would cast the
 * object already cached and throw ClassCastException.
 */
package app.device;

import android.app.AlarmManager;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import app.settings2.GlobalState;

import de.rallero.glimpse.App;

public final class Services {

    public Object cached;


    public AlarmState getAlarmState() {
        synchronized (this) {
            AlarmState s = (AlarmState) cached;
            if (s == null) {
                s = new AlarmState();
                GlobalState.getInstance();
                Context context = App.appContextAlias;
                // Only the AlarmManager is filled in; scheduled starts as false.
                s.alarmManager = (AlarmManager) context.getSystemService("alarm");
                this.cached = s;
            }
        }
        return (AlarmState) this.cached;
    }

    public CameraMonitor getCameraMonitor() {
        synchronized (this) {
            CameraMonitor m = (CameraMonitor) cached;
            if (m == null) {
                m = new CameraMonitor();
                m.logger = GlobalState.getInstance();
                Context context = App.appContextAlias;
                CameraManager manager = (CameraManager) context.getSystemService("camera");
                m.cameraManager = manager;
                int count;
                // The camera count is taken up front, and a failing list counts as 0 cameras.
                try {
                    count = manager.getCameraIdList().length;
                } catch (SecurityException | CameraAccessException | AssertionError e) {
                    count = 0;
                }
                m.cameraCount = count;
                this.cached = m;
            }
        }
        return (CameraMonitor) this.cached;
    }

    public AudioModeState getAudioState() {
        synchronized (this) {
            AudioModeState s = (AudioModeState) cached;
            if (s == null) {
                s = new AudioModeState();
                this.cached = s;
            }
        }
        return (AudioModeState) this.cached;
    }
}
