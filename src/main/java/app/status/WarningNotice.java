/*
 * Holds two warning notices, selected by the int passed in. Mode 0 is shown unless the lock screen
 * is set to show notifications. Any other value is shown while AppUtils reports the app not
 * enabled or not running. Only the value 1 is Urgent with its own icon; the rest are Warning. Mode
 * 0's action opens the system notification settings. Otherwise the action starts a ConditionPoller
 * on the main looper and then opens the app's settings, passing "selftest" only when that flag is
 * on and the app is enabled.
 */
package app.status;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import app.permission.ConditionPoller;

import de.rallero.glimpse.ActivityUtils;
import de.rallero.glimpse.App;

import app.build.FeatureFlags;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import util.AppUtils;

public final class WarningNotice extends Notice {

    public final int mode;

    public WarningNotice(String str, int i) {
        // Mask 88 drops the summary, which is already null, and keeps the chosen icon and the
        // action text.
        super(i == 1 ? NoticeSeverity.Urgent : NoticeSeverity.Warning, i == 1 ? 2131886331 : 2131886332, str, null, 2131886326, 88);
        this.mode = i;
        this.checked = true;
        this.cancelable = true;
    }

    @Override
    public boolean isActionable() {
        // Neither mode reports itself actionable.
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean isCancelable() {
        switch (this.mode) {
            case 0:
                return this.cancelable;
            default:
                return this.cancelable;
        }
    }

    @Override
    public boolean isChecked() {
        switch (this.mode) {
            case 0:
                return this.checked;
            default:
                return this.checked;
        }
    }

    @Override
    public boolean isShown() {
        switch (this.mode) {
            case 0:
                // Read with a default of -1; the notice shows unless the value is exactly 1, so a
                // missing setting also shows it.
                return !(Settings.Secure.getInt(App.appContext.getContentResolver(), "lock_screen_show_notifications", -1) == 1);
            default:
                // Shown when either check fails, and both are read fresh on each call.
                return !AppUtils.isEnabled(App.appContext) || !AppUtils.isRunning(App.appContext);
        }
    }

    @Override
    public void onAction(AppCompatActivity activity) {
        switch (this.mode) {
            case 0:
                // The given activity is not used; the intent is started from the application
                // context.
                ActivityUtils.startActivity(App.appContext, new Intent("android.settings.NOTIFICATION_SETTINGS"));
                return;
            default:
                String str = FeatureFlags.selfTest && AppUtils.isEnabled(App.appContext) ? "selftest" : null;
                // Polled until the notice's condition is gone.
                Function1<Context, Boolean> task = context -> !isShown();
                Looper mainLooper = Looper.getMainLooper();
                Objects.requireNonNull(mainLooper);
                // A handler posts itself on the main looper with the condition before the settings
                // screen opens.
                ConditionPoller handler = new ConditionPoller(mainLooper, task);
                handler.post(handler);
                Context appContext = App.appContext;
                String packageName = App.appContext.getPackageName();
                AppUtils.openSettings(appContext, packageName, str);
                return;
        }
    }

    @Override
    public void setChecked(boolean z) {
        switch (this.mode) {
            case 0:
                this.checked = z;
                return;
            default:
                this.checked = z;
                return;
        }
    }

    /**
     * Starts true for every mode, and setChecked stores the value whatever the mode.
     */
    public boolean checked;
    public final boolean cancelable;
}
