package de.rallero.glimpse.ui.activities;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.rallero.glimpse.AppVersion;
import de.rallero.glimpse.R;
import de.rallero.glimpse.service.receivers.NotificationServiceImpl;
import de.rallero.glimpse.service.receivers.ScreenOffAdminReceiver;

/** Activity for handling the uninstall option from the application's side. */
public class UninstallActivity extends BaseActivity {

    /** Confirm button for uninstall from the UI. */
    @BindView(R.id.uninstall_confirm) TextView uninstallConfirm;

    /**
     * Android refuses to uninstall a package whose device admin is active, so the admin is removed
     * first. Nothing is done if it is not active.
     */
    private void deactivateAdmin(Context context) {
        DevicePolicyManager dpm;
        dpm = (DevicePolicyManager ) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        ComponentName screenAdmin = new ComponentName(context, ScreenOffAdminReceiver.class);
        if (!dpm.isAdminActive(screenAdmin)) return;

        /* Temporarily disable the notification service while the device admin is removed. */
        disableNotificationService(context);
        dpm.removeActiveAdmin(screenAdmin);
        enableNotificationService(context);
    }

    /** Sets the notification service component to ENABLED or DISABLED. */
    private void setReceiverState(Context context, int state) {
        PackageManager pm;
        ComponentName cn;
        pm = context.getPackageManager();
        cn = new ComponentName(context, NotificationServiceImpl.class);
        // DONT_KILL_APP keeps the process running while the component state changes.
        pm.setComponentEnabledSetting(cn, state, PackageManager.DONT_KILL_APP);
    }

    private void disableNotificationService(Context context) {
        setReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private void enableNotificationService(Context context) {
        setReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    private static void startUninstallIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_DELETE);
        // Targets this app's own package, so the system asks to uninstall this app.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        AppVersion.startIntent(context, intent);
    }

    private void uninstall() {
        // Uses the application context for the admin work and the activity to start the uninstall
        // dialog.
        deactivateAdmin(getApplicationContext());
        startUninstallIntent(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall);
        ButterKnife.bind(this);
        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden on every resume, so coming back always requires a new confirmation.
        uninstallConfirm.setVisibility(View.GONE);
    }

    /** Serves the click callback from the activity's UI */
    public void onUninstallClicked(View v) {
        // First click only reveals the confirmation; the next click while it is visible
        // uninstalls.
        if (uninstallConfirm.getVisibility() == View.GONE) {
            uninstallConfirm.setVisibility(View.VISIBLE);
        } else uninstall();
    }


}
