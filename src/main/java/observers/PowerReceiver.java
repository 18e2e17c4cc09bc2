package observers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.control.PowerControl;
import app.device.BatteryState;
import app.settings2.GlobalState;

/**
 * Keeps BatteryState current for the gate's charging and power-saving rules: power connected or
 * disconnected, power-save mode changed. The listener service registers the one instance.
 */
public final class PowerReceiver extends BroadcastReceiver {
    public static PowerReceiver instance;

    public final int kind;

    public PowerReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The branches below write into this object, and the gate's rules read the same fields.
        BatteryState battery = BatteryState.holder.getBatteryState();
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            battery.charging = true;
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            battery.charging = false;
        } else if (PowerManager.ACTION_POWER_SAVE_MODE_CHANGED.equals(action)) {
            // The broadcast carries no state, so the mode is read again.
            battery.powerSaveEnabled = PowerControl.isPowerSaveEnabled();
        }
        // Logged for every action, including ones no branch handles, with the values after the
        // update.
        GlobalState.getInstance().holder.log("BAT", action + ": charging " + battery.charging
                + ", power saving " + battery.powerSaveEnabled);
    }
}
