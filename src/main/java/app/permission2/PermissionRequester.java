package app.permission2;

import core.PermissionCompat;
import core.RationaleCompat;

import app.insets.Handle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import dialog.DialogParams;

public final class PermissionRequester implements PermissionHandler {

    public final String permission;

    public PermissionRequester(String permission) {
        this.permission = permission;
    }

    @Override
    public final void requestPermission(Activity activity, boolean showRationale) {
        // With showRationale set, the dialog appears only when the platform says a rationale
        // should be shown. Otherwise the request goes straight out.
        if (showRationale) {
            if (canRequestPermission(activity)) {
                RationaleClickListener listener = new RationaleClickListener(this, activity);
                Handle builder = new Handle(activity);
                DialogParams params = (DialogParams) builder.params;
                // The dialog's OK action issues the actual permission request.
                params.message = params.context.getText(2131886553);
                params.positiveText = params.context.getText(android.R.string.ok);
                params.positiveListener = listener;
                builder.create().show();
            } else {
                PermissionCompat.requestPermissions(activity,
                        new String[]{permission},
                        0);
            }
        } else {
            // Without showRationale, a false check sends the user to the app's settings page. This
            // also happens before the permission was ever requested, because the rationale check
            // is false then too.
            if (canRequestPermission(activity)) {
                PermissionCompat.requestPermissions(activity,
                        new String[]{permission},
                        0);
            } else {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a "package:" URI for this app so the details screen opens for it.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                android.support.v4.media.session.a_2.w0(activity, intent);
            }
        }
    }

    @Override
    public final boolean isPermissionGranted(Context context) {
        return PermissionCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the platform's should-show-rationale answer, not whether a request is allowed.
     */
    public final boolean canRequestPermission(Activity activity) {
        int apiVersion = Build.VERSION.SDK_INT;
        // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so the answer is always
        // false.
        if (apiVersion < Build.VERSION_CODES.TIRAMISU &&
                TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
            return false;
        } else if (apiVersion >= Build.VERSION_CODES.S_V2) {
            return RationaleCompat.shouldShowRationaleApi32(activity, permission);
        } else if (apiVersion == Build.VERSION_CODES.S) {
            return RationaleCompat.shouldShowRationaleApi31(activity, permission);
        } else if (apiVersion >= Build.VERSION_CODES.M) {
            return RationaleCompat.shouldShowRationaleApi23(activity, permission);
        } else {
            return false;
        }
    }
}
