package app.screen;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import app.broadcast.ReceiverRegistry;
import app.gate.GlimpseRequest;
import app.insets.ScreenCallback;
import app.settings2.GlobalState;

import de.rallero.glimpse.App;
import de.rallero.glimpse.service.activity.ScreenOnActivity;
import de.rallero.glimpse.service.receivers.ScreenOffAdminReceiver;

/**
 * Owns the wake locks used to turn the screen on and keep it on. All locks come from one
 * PowerManager, and the Handler runs on the GlobalState looper.
 */
public final class ScreenController {

    public static final GlimpseRequest NO_FLAGS = new GlimpseRequest('\0', 15);
    public final ScreenCallback callback;
    public final GlobalState globalState;
    public final PowerManager powerManager;
    public final PowerManager.WakeLock screenWakeLock;
    public final PowerManager.WakeLock secondaryWakeLock;
    public final PowerManager.WakeLock cpuWakeLock;
    public final Handler handler;
    public final ComponentName adminComponent;
    public final DevicePolicyManager devicePolicyManager;
    public int state = 1;

    public ScreenController() {
        this.callback = new ScreenCallback(this, 1);

        this.globalState = GlobalState.getInstance();
        this.powerManager = (PowerManager) App.appContextAlias.getSystemService("power");

        // Bright screen lock that turns the screen on and keeps it on briefly after release.
        this.screenWakeLock = this.powerManager.newWakeLock(805306378, "glimpse:screen");
        this.screenWakeLock.setReferenceCounted(false);

        this.secondaryWakeLock = this.powerManager.newWakeLock(805306378, "glimpse:screen2");
        
        // Partial wake lock that only keeps the CPU running.
        this.cpuWakeLock = this.powerManager.newWakeLock(1, "glimpse:screen3");
        // This lock is not reference counted, so one release drops it no matter how often it was
        // acquired.
        this.cpuWakeLock.setReferenceCounted(false);

        this.handler = new Handler(this.globalState.looper);
        this.adminComponent = new ComponentName(App.appContextAlias, ScreenOffAdminReceiver.class);
        this.devicePolicyManager = (DevicePolicyManager) App.appContextAlias.getSystemService("device_policy");

    }

    /**
     * Broadcasts the finish action through ReceiverRegistry. Only receivers listening for this
     * exact action string react to it.
     */
    public static void finishScreenOffActivity() {
        ReceiverRegistry.getInstance(App.appContextAlias).sendBroadcast(new Intent("com.example.glimpse.screen.off.finish"));
    }

    /**
     * Refreshes the main screen lock. If the lock is not held, a single acquire is enough.
     */
    public final void refreshWakeLock() {
        if(!this.screenWakeLock.isHeld())
        {
            this.screenWakeLock.acquire();
            return;
        }

        // Hold the second lock while the main one is re-acquired so the screen stays on.
        this.secondaryWakeLock.acquire();
        // The main lock is not reference counted, so this release drops it fully. The second lock
        // covers the gap until it is acquired again.
        this.screenWakeLock.release();
        this.screenWakeLock.acquire();
        this.secondaryWakeLock.release();
    }

    public final void launchScreenOnActivity() {
        // Keeps the CPU awake for 520 ms while the activity starts. The lock times out on its own,
        // so there is no matching release.
        this.cpuWakeLock.acquire(520L);
        Context appContext = App.appContextAlias;
        Intent i2 = new Intent(appContext, ScreenOnActivity.class);
        // New task without history entry.
        i2.setFlags(i2.getFlags() | 1342177280);
        appContext.startActivity(i2);
    }

}
