/*
 * Adapts RootStatusViewModel's current status to PermissionHandler. requestPermission does
 * nothing, so the answer can change only through the view model's probe.
 */
package app.status;

import android.app.Activity;
import android.content.Context;

import app.permission2.PermissionHandler;

/** Root is "granted" for the status tab unless the probe found it missing or refused. */
public final class RootNoticeAction implements PermissionHandler {

    public final RootStatusViewModel viewModel;

    public RootNoticeAction(RootStatusViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean isPermissionGranted(Context ctx) {
        RootStatusViewModel viewModel = this.viewModel;
        // A null status matches none of the cases below and counts as not granted.
        RootStatus rootStatus = (RootStatus) viewModel.status.getValue();
        if ((rootStatus == RootStatus.Unknown) ||
                (rootStatus == RootStatus.AvailablePending) ||
                (rootStatus == RootStatus.AvailableGranted)) {
            return true;
        } else {
            // A plain Available starts a fresh probe before answering false, so a later query can
            // see the refined status.
            if (rootStatus == RootStatus.Available) {
                viewModel.refresh();
            }
            return false;
        }
    }

    @Override
    public final void requestPermission(Activity activity, boolean fromDismissButton) {
    }
}
