/*
 * Handles a click in the rationale dialog by issuing the system prompt for the requester's
 * permission from the captured activity, with request code 0. The button identifier is not
 * checked.
 */
package app.permission2;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.content.DialogInterface;

public final class RationaleClickListener implements DialogInterface.OnClickListener {

    public final PermissionRequester permissionRequester;
    public final Activity activity;

    public RationaleClickListener(PermissionRequester permissionRequester,
                                  Activity activity) {
        this.permissionRequester = permissionRequester;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity,
                new String[]{permissionRequester.permission},
                0);
    }
}
