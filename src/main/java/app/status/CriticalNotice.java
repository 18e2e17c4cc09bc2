/*
 * Holds two permission notices, with the constructor choosing the mode. The String-title
 * constructor gives mode 1, a Warning that watches battery optimization. Each mode is shown while
 * its permission is not granted, and its action requests that permission from the given activity.
 * Both modes stay cancelable and actionable.
 */
package app.status;

import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionDefs;

import de.rallero.glimpse.App;

public final class CriticalNotice extends Notice {

    public final int mode;

    /**
     * Mode 0 checks the primary permission, notification access. Its mask of 80 keeps the summary.
     */
    public CriticalNotice(CharSequence title, CharSequence summary) {
        // Mask 80 sets none of the bits 2, 8 and 0x20 that Notice tests, so the icon and action
        // text also pass through. flags end up 0.
        super(NoticeSeverity.Critical, 2131886347, title, summary, 2131886304, 80);
        this.mode = 0;
        this.actionable = true;
        this.cancelable = true;
    }

    public CriticalNotice(String title, CharSequence summary) {
        // The same mask of 80 keeps all three resources here too; severity is Warning instead of
        // Critical.
        super(NoticeSeverity.Warning, 2131886327, title, summary, 2131886326, 80);
        this.mode = 1;
        this.actionable = true;
        // Only mode 1 starts checked; mode 0 leaves checked at its default of false.
        this.checked = true;
        this.cancelable = true;
    }

    @Override
    public boolean isCancelable() {
        switch (this.mode) {
            case 0:
                return cancelable;
            default:
                return cancelable;
        }
    }

    @Override
    public boolean isActionable() {
        switch (this.mode) {
            case 0:
                return actionable;
            default:
                return actionable;
        }
    }

    @Override
    public boolean isChecked() {
        switch (this.mode) {
            case 0:
                return checked;
            default:
                return checked;
        }
    }

    @Override
    public boolean isShown() {
        boolean b;
        switch (this.mode) {
            case 0:
                // Read on every call, so the notice is no longer shown once the permission is
                // granted.
                b = PermissionDefs.notificationListener.isGranted(App.appContext);
                break;
            default:
                b = PermissionDefs.batteryOptimization.isGranted(App.appContext);
                break;
        }
        return !b;
    }

    @Override
    public void onAction(AppCompatActivity activity) {
        switch (this.mode) {
            case 0:
                PermissionDefs.notificationListener.request(activity, false);
                return;
            default:
                PermissionDefs.batteryOptimization.request(activity, false);
                return;
        }
    }

    @Override
    public void setChecked(boolean z) {
        switch (this.mode) {
            case 0:
                checked = z;
                return;
            default:
                checked = z;
                return;
        }
    }

    /**
     * Changed only through setChecked; the other two flags are fixed at construction.
     */
    public boolean checked;
    public final boolean actionable;
    public final boolean cancelable;
}
