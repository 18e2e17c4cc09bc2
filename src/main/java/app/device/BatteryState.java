/*
 * Reads the charging state and the power-save flag once, at construction, and logs the raw battery
 * status; StateHolder creates and caches a single instance, so both fields are a snapshot.
 */
package app.device;

import android.content.IntentFilter;
import android.content.Intent;
import android.os.BatteryManager;

import app.control.PowerControl;

import compat.MiscCompat;

import app.settings2.GlobalState;

import de.rallero.glimpse.App;

public final class BatteryState {

    public static final StateHolder holder = new StateHolder();
    public boolean charging;
    public boolean powerSaveEnabled;


    public BatteryState() {
        super();
        PowerControl power = PowerControl.INSTANCE;
        GlobalState logger = GlobalState.getInstance();
        logger.holder.log("BAT", "isCurrentlyCharging");
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Takes the status extra from the sticky battery broadcast, or -1 when the extra is
        // absent.
        int status = MiscCompat.registerReceiver(App.appContextAlias, null, filter, null).getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        logger.holder.log("BAT", "status = " + status);
        // A full battery counts as charging.
        charging = (status == BatteryManager.BATTERY_STATUS_CHARGING) || (status == BatteryManager.BATTERY_STATUS_FULL);
        powerSaveEnabled = PowerControl.isPowerSaveEnabled();
    }
}
