/*
 * Starts the self-test when the bound view is long-pressed. It cancels earlier test notifications,
 * shows the fragment's progress, starts the view model's timer and posts the test notification. It
 * always returns true, so the long press is consumed and no click follows from it.
 */
package app.ui.listeners;

import android.view.View;

import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.fragments.SelfTestFragment;

import androidx.core.app.NotificationManagerCompat;

import selftest.SelfTestViewModel;
import system.SystemChecks;

public final class SelfTestLongClickListener implements View.OnLongClickListener {
    public final SelfTestFragment fragment;

    public SelfTestLongClickListener(SelfTestFragment selfTestFragment) {
        this.fragment = selfTestFragment;
    }

    private final boolean startSelfTest(SelfTestFragment selfTestFragment, View view) {
        // Clear notifications left over from a previous run
        NotificationManagerCompat nm = NotificationManagerCompat.from(App.appContext);
        // Cancelling an id that has no notification showing does nothing, so this is harmless on a
        // first run.
        nm.cancel(SystemChecks.TEST_NOTIFICATION_ID);
        nm.cancel(101);
        nm.cancel(102);
        nm.cancel(110);
        selfTestFragment.showProgress();
        SelfTestViewModel countDownViewModel = selfTestFragment.getSelfTestViewModel();
        countDownViewModel.timer.start();
        // The test notification follows when the countdown has run out.
        SystemChecks.postTestNotification(selfTestFragment.requireContext(), true);
        return true;
    }

    @Override
    public final boolean onLongClick(View view) {
        return startSelfTest(this.fragment, view);
    }
}
