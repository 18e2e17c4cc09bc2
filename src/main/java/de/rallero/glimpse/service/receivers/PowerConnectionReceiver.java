package de.rallero.glimpse.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.settings2.GlobalState;
import de.rallero.glimpse.App;
import observers.PowerReceiver;

public class PowerConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
	    // The power handling is the listener service's PowerReceiver, which keeps the battery
	    // state the gate's charging rule reads.
	    GlobalState state = App.getInstance();
	    PowerReceiver powerReceiver = new PowerReceiver(1);

        state.logger.log("BAT", intent.getAction());

	    // Any other action is only logged and otherwise ignored.
	    if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())
			    || Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
		    powerReceiver.onReceive(context, intent);
	    }
    }

	public static boolean isCharging(Context context) {
		App.getInstance().logger.log("BAT", "isCurrentlyCharging");
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// A null receiver just returns the last sticky battery broadcast
		Intent intent = context.registerReceiver(null, filter);

		// A missing status extra yields -1, which matches neither accepted status, so the method
		// returns false.
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		App.getInstance().logger.log("BAT", "status = " + status);

		// A full battery still counts as charging.
		return (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
	}
}
