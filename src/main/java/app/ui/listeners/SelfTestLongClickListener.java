package app.ui.listeners;

import android.view.View;

import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.fragments.SelfTestFragment;

import app.selftest.CountDownViewModel;

public final class SelfTestLongClickListener implements View.OnLongClickListener {
    public final SelfTestFragment fragment;

    public SelfTestLongClickListener(SelfTestFragment selfTestFragment) {
        this.fragment = selfTestFragment;
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it.
     */
    private final boolean startSelfTest(SelfTestFragment selfTestFragment, View view) {
        // Clear notifications left over from a previous run
        H.u_2 nm = new H.u_2(App.appContext);
        nm.b(100);
        nm.b(101);
        nm.b(102);
        nm.b(110);
        // Progress is shown before the timer starts, so it is on screen when the countdown begins.
        selfTestFragment.showProgress();
        CountDownViewModel countDownViewModel = selfTestFragment.countDownViewModel;
        countDownViewModel.timer.start();
        a.a_2.Z(selfTestFragment.u(), true);
        return true;
    }

    @Override
    public final boolean onLongClick(View view) {
        return startSelfTest(this.fragment, view);
    }
}
