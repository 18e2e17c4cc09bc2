package app.status;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.U_2;

import coroutines.Launcher;

import notice.NoticeCondition;

public final class RootNoticeAction implements NoticeCondition {

    public final RootStatusViewModel viewModel;

    public RootNoticeAction(RootStatusViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean check(Context ctx) {
        RootStatusViewModel viewModel = this.viewModel;
        RootStatus rootStatus = (RootStatus) viewModel.status.d();
        if ((rootStatus == RootStatus.Unknown) ||
                (rootStatus == RootStatus.AvailablePending) ||
                (rootStatus == RootStatus.AvailableGranted)) {
            return true;
        } else {
            if (rootStatus == RootStatus.Available) {
                Launcher.launch(U_2.h(viewModel), null, new RootStatusCheck(viewModel, null), 3);
            }
            return false;
        }
    }

    @Override
    public final void handle(Activity activity, boolean fromDismissButton) {
    }
}
