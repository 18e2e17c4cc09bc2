package de.rallero.glimpse.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import de.rallero.glimpse.App;
import de.rallero.glimpse.service.AppComponent;
import de.rallero.glimpse.service.power.PowerEventHandler;

public class PowerConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
	    // The application object must implement AppComponent, or this cast throws
	    // ClassCastException.
	    AppComponent srv = (AppComponent) App.getInstance();
	    PowerEventHandler handler = srv.getPowerEventHandler();

        srv.logger.log("BAT", intent.getAction());

	    // Any other action is only logged and otherwise ignored.
	    if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
		    handler.onPowerConnected();
	    } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
		    handler.onPowerDisconnected();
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
