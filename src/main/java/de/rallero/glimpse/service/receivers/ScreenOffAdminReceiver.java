package de.rallero.glimpse.service.receivers;

import screen.ScreenService;

import app.settings2.GlobalState;

import view.ScreenOverKeyguard;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import de.rallero.glimpse.R;

/*
    Lock device on disabling this device admin.
*/
public class ScreenOffAdminReceiver extends DeviceAdminReceiver  {

    @Override
    public final void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);

        GlobalState gs = GlobalState.getInstance();

        // The device-admin method selects this admin path; the lock happens only while ScreenOverKeyguard
        // reports an active view.
        if (context.getString(R.string.screen_off_method_device_admin).equals(gs.getSettings().screenOffMethod.getValue())) {
            if (ScreenOverKeyguard.isActive()) {
                ScreenService.lockScreen(context);
            }
        }
    }
}
