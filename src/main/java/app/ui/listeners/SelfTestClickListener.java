package app.ui.listeners;

import android.content.Context;
import android.view.View;

import de.rallero.glimpse.App;

import app.build.FeatureFlags;

import util.AppUtils;

public final class SelfTestClickListener implements View.OnClickListener {
    public final int variant;

    public SelfTestClickListener(int i) {
        this.variant = i;
    }

    private final void ignoreClick(View view) {
    }

    private final void openSettings(View view) {
        String target = "selftest";
        // The "selftest" target is passed only on Oreo or later and while the app's notifications
        // are on (a channel of a blocked app shows nothing). Otherwise null is passed.
        if (!(FeatureFlags.isOreoOrLater && AppUtils.isEnabled(App.appContext))) {
            target = null;
        }
        Context appContext = App.appContext;
        String appPackage = App.appContext.getPackageName();
        AppUtils.openSettings(appContext, appPackage, target);
    }

    @Override
    public final void onClick(View view) {
        // Only variant 0 does anything; every other variant ignores the click.
        switch (this.variant) {
            case 0:
                openSettings(view);
                return;
            default:
                ignoreClick(view);
                return;
        }
    }
}
