package de.rallero.glimpse.service.receivers;

import policies.AdminPolicies;

import screen.ScreenService;

import state.GlobalState;

import view.ViewFinder;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

/*
    Lock device on disabling this device admin.
*/
public class ScreenOffAdminReceiver extends DeviceAdminReceiver  {

    @Override
    public final void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);

        GlobalState gs = GlobalState.getInstance();

        // Lock mode 2 selects this admin path; the lock happens only while ViewFinder reports an
        // active view.
        if (gs.getSettings().lockMode.getValue() == 2) {
            var policy = AdminPolicies.screenPolicy;

            if (ViewFinder.isActive()) {
                ScreenService.lockScreen(context);
            }
        }
    }
}
