package status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.permission2.PermissionHandler;
import app.status.ServiceStatus;
import app.status.ServiceStatusViewModel;

import de.rallero.glimpse.ActivityUtils;

/**
 * The app-info choice needs the running service; otherwise its request opens the app's system
 * info page, where the notification access and the battery settings are.
 */
public final class AppInfoRequirement implements PermissionHandler {
    public final ServiceStatusViewModel viewModel;

    public AppInfoRequirement(ServiceStatusViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean isPermissionGranted(Context context) {
        // A null status, or any status other than Running, counts as not granted.
        return viewModel.status.getValue() == ServiceStatus.Running;
    }

    @Override
    public void requestPermission(Activity activity, boolean showRationale) {
        // The info page is opened for this app's own package, whatever the current status.
        ActivityUtils.startActivity(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
