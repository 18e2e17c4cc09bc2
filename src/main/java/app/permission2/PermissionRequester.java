/*
 * Wraps one runtime permission string and decides how to ask for it: a rationale dialog, the
 * system permission prompt, or this app's page in system settings. requestPermission picks among
 * these from the showRationale flag and from canRequestPermission, which returns the platform's
 * "should show rationale" answer, or false where the permission cannot be requested at runtime.
 * The dialog's OK button is handled by RationaleClickListener, which reads the public permission
 * field to issue the prompt. Every prompt uses request code 0.
 */
package app.permission2;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import de.rallero.glimpse.ActivityUtils;

public final class PermissionRequester implements PermissionHandler {

    public final String permission;

    public PermissionRequester(String permission) {
        this.permission = permission;
    }

    @Override
    public final void requestPermission(Activity activity, boolean showRationale) {
        // With a rationale requested, a true check shows the explanatory dialog first; a false
        // check skips the dialog and prompts at once.
        if (showRationale) {
            if (canRequestPermission(activity)) {
                RationaleClickListener listener = new RationaleClickListener(this, activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getText(2131886553));
                builder.setPositiveButton(android.R.string.ok, listener);
                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        0);
            }
        } else {
            // Without a rationale, a true check prompts directly, while false sends the user to
            // the app's settings page, where the permission can be granted by hand.
            if (canRequestPermission(activity)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        0);
            } else {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI makes the settings screen open on this app's details page.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                ActivityUtils.startActivity(activity, intent);
            }
        }
    }

    @Override
    public final boolean isPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean canRequestPermission(Activity activity) {
        int apiVersion = Build.VERSION.SDK_INT;
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so below that it is
        // reported as not requestable.
        if (apiVersion < Build.VERSION_CODES.TIRAMISU &&
                TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
            return false;
        } else if (apiVersion >= Build.VERSION_CODES.S_V2) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } else if (apiVersion == Build.VERSION_CODES.S) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } else if (apiVersion >= Build.VERSION_CODES.M) {
            // From API 23 on, every branch returns the platform rationale answer; below 23 there
            // are no runtime prompts, so false.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } else {
            return false;
        }
    }
}
