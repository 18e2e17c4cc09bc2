package app.screen;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.build.FeatureFlags;
import app.insets.ScreenCallback;
import app.settings2.GlobalState;

import de.rallero.glimpse.App;
import de.rallero.glimpse.service.activity.ScreenOffActivity;
import de.rallero.glimpse.service.activity.ScreenOnActivity;
import de.rallero.glimpse.service.receivers.ScreenOffAdminReceiver;

/**
 * Owns the wake locks used to turn the screen on and keep it on. All locks come from one
 * PowerManager, and the Handler runs on the GlobalState looper.
 */
public final class ScreenController {

    /** The shared controller, created on first use. */
    public static final Provider provider = new Provider();
    public final ScreenCallback callback;
    public final GlobalState settings;
    public final PowerManager powerManager;
    public final PowerManager.WakeLock screenWakeLock;
    public final PowerManager.WakeLock secondaryWakeLock;
    public final PowerManager.WakeLock cpuWakeLock;
    public final Handler handler;
    public final ComponentName adminComponent;
    public final DevicePolicyManager devicePolicyManager;
    /**
     * How a wake-up lights the screen: 1 pulses the screen wake lock, 2 starts ScreenOnActivity.
     * The wake-up flag of wake locks is deprecated from API 33, so the activity is used there.
     */
    public int wakeMode = FeatureFlags.isSdk33OrLater ? 2 : 1;

    public ScreenController() {
        this.callback = new ScreenCallback(this, 1);

        this.settings = GlobalState.getInstance();
        this.powerManager = (PowerManager) App.appContextAlias.getSystemService(Context.POWER_SERVICE);

        // Bright screen lock that turns the screen on and keeps it on briefly after release.
        this.screenWakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "glimpse:screen");
        this.screenWakeLock.setReferenceCounted(false);

        this.secondaryWakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "glimpse:screen2");
        
        // Partial wake lock that only keeps the CPU running.
        this.cpuWakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "glimpse:screen3");
        // This lock is not reference counted, so one release drops it no matter how often it was
        // acquired.
        this.cpuWakeLock.setReferenceCounted(false);

        this.handler = new Handler(this.settings.looper);
        this.adminComponent = new ComponentName(App.appContextAlias, ScreenOffAdminReceiver.class);
        this.devicePolicyManager = (DevicePolicyManager) App.appContextAlias.getSystemService("device_policy");

    }

    /**
     * Broadcasts the finish action through LocalBroadcastManager. Only receivers listening for this
     * exact action string react to it.
     */
    public static void finishScreenOffActivity() {
        LocalBroadcastManager.getInstance(App.appContextAlias).sendBroadcast(new Intent(ScreenOffActivity.ACTION_FINISH));
    }

    /** Closes a simulated screen-off window, if one shows. */
    public static void cancelScreenOff() {
        finishScreenOffActivity();
    }

    /** The real screen went off during a simulated screen-off: the black window is done. */
    public static void onPhysicalScreenOff() {
        finishScreenOffActivity();
    }

    /** The user ended a simulated screen-off before the screen went off. */
    public static void onScreenOffCancelled() {
        provider.get().settings.holder.log("SCREEN", "screen off cancelled");
    }

    /** The root shell could not press the power key: the simulated window is closed again. */
    public final void onRootCommandFailed() {
        cancelScreenOff();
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
        i2.setFlags(i2.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        appContext.startActivity(i2);
    }

    public static final class Provider {
        public ScreenController instance;

        public synchronized ScreenController get() {
            if (instance == null) {
                instance = new ScreenController();
            }
            return instance;
        }
    }
}
