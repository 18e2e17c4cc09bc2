/*
 * Drives several permission and service status cards from one class, with kind choosing the card.
 * Kinds 0 to 4 read settings from a GlobalState owner and check one permission each, while any
 * other kind reads a ServiceStatusViewModel owner. shouldShow decides whether the card applies
 * right now. startExternalEvent requests the matching permission or opens notification settings.
 * The owner's type must match kind, or the casts in shouldShow fail.
 */
package app.status;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.build.FeatureFlags;
import app.permission.PermissionDefs;
import app.settings2.GlobalState;
import de.rallero.glimpse.ActivityUtils;
import de.rallero.glimpse.App;

public final class ActionCard extends Notice {
    // Selects which permission card this instance represents; any other value is the notification listener card.
    public final int kind;
    /**
     * Typed as Object so one field can hold either kind of owner; shouldShow casts it according to
     * kind.
     */
    public final Object owner;
    /**
     * Starts true in every constructor and changes only through setEnabled.
     */
    public boolean enabled;
    /**
     * Set to true by every constructor and never reassigned.
     */
    public final boolean dismissible;

    @Override
    public final boolean isDismissible() {
        // Every branch returns the same field, so the result does not depend on kind; isEnabled
        // and setEnabled below follow the same pattern.
        switch (this.kind) {
            case 0: {
                return this.dismissible;
            }
            case 1: {
                return this.dismissible;
            }
            case 2: {
                return this.dismissible;
            }
            case 3: {
                return this.dismissible;
            }
            case 4: {
                return this.dismissible;
            }
            default: {
                return this.dismissible;
            }
        }
    }

    @Override
    public final boolean showStackBadge() {
        // Returns false for every kind.
        switch (this.kind) {
            case 0: {
                return false;
            }
            case 1: {
                return false;
            }
            case 2: {
                return false;
            }
            case 3: {
                return false;
            }
            case 4: {
                return false;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        switch (this.kind) {
            case 0: {
                return this.enabled;
            }
            case 1: {
                return this.enabled;
            }
            case 2: {
                return this.enabled;
            }
            case 3: {
                return this.enabled;
            }
            case 4: {
                return this.enabled;
            }
            default: {
                return this.enabled;
            }
        }
    }

    @Override
    public final boolean shouldShow() {
        switch (this.kind) {
            case 0: {
                GlobalState globalState = (GlobalState)this.owner;
                // Shows when the screen-off method is 2, the extras option is on and device admin
                // is not granted; with method 2, extras on and admin missing, the result is true.
                if (globalState.getSettings().screenOffMethod.intValue() == 2 && globalState.getSettings().extrasOption.getValue() && !PermissionDefs.deviceAdmin.isGranted(App.context)) {
                    return true;
                }
                return false;
            }
            case 1: {
                GlobalState globalState = (GlobalState)this.owner;
                // Hidden once the lazily fetched permission is granted. Until then it shows when
                // waitForSound is on, or when recurrence is enabled and its modes include the
                // sound label.
                if (!globalState.getSettings().waitForSound.getValue() && (!globalState.getSettings().recurrenceEnabled.getValue() || !globalState.getSettings().recurrenceModes.getValues().contains(globalState.getSettings().recurrenceModes.labelSound)) || PermissionDefs.getLazyPermission().isGranted(App.context)) return false;
                return true;
            }
            case 2: {
                GlobalState globalState = (GlobalState)this.owner;
                // Works like kind 0 but for method 3 and the overlay permission, and only while
                // FeatureFlags.isSdk29OrLater is set.
                if (FeatureFlags.isSdk29OrLater && globalState.getSettings().screenOffMethod.intValue() == 3 && globalState.getSettings().extrasOption.getValue() && !PermissionDefs.overlay.isGranted(App.context)) {
                    return true;
                }
                return false;
            }
            case 3: {
                // Note the negation: this case applies only when FeatureFlags.isSdk26OrLater is
                // false, the overlay preference is on and overlay is not granted.
                if (!FeatureFlags.isSdk26OrLater && ((GlobalState)this.owner).getSettings().overlayPref.getValue().booleanValue() && !PermissionDefs.overlay.isGranted(App.context)) {
                    return true;
                }
                return false;
            }
            case 4: {
                GlobalState globalState = (GlobalState)this.owner;
                // Shows if either recurrence setting is on while the exact alarm permission is
                // missing; with both settings off, it never shows.
                if ((globalState.getSettings().recurrenceEnabled.getValue().booleanValue() || globalState.getSettings().passiveRecurrence.getValue().booleanValue()) && !PermissionDefs.exactAlarm.isGranted(App.context)) {
                    return true;
                }
                return false;
            }
            default: {
                // Any kind outside 0 to 4, including the 5 set by the view-model constructor,
                // shows only while the service status is NotBound.
                ServiceStatusViewModel vm = (ServiceStatusViewModel)this.owner;
                if (vm.status.getValue() == ServiceStatus.NotBound) {
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final void startExternalEvent(AppCompatActivity activity) {
        switch (this.kind) {
            case 0: {
                PermissionDefs.deviceAdmin.request(activity, false);
                return;
            }
            case 1: {
                PermissionDefs.getLazyPermission().request(activity, false);
                return;
            }
            case 2: {
                // Kinds 2 and 3 both request the overlay permission; they differ only in their
                // shouldShow conditions.
                PermissionDefs.overlay.request(activity, false);
                return;
            }
            case 3: {
                PermissionDefs.overlay.request(activity, false);
                return;
            }
            case 4: {
                PermissionDefs.exactAlarm.request(activity, false);
                return;
            }
            default: {
                Intent intent = new Intent(FeatureFlags.notificationSettingsAction);
                // Opens the action named by FeatureFlags.notificationSettingsAction, starting it
                // from the application context rather than from the activity.
                ActivityUtils.startActivity(activity.getApplicationContext(), intent);
                return;
            }
        }
    }

    @Override
    public final void setEnabled(boolean bl) {
        switch (this.kind) {
            case 0: {
                this.enabled = bl;
                return;
            }
            case 1: {
                this.enabled = bl;
                return;
            }
            case 2: {
                this.enabled = bl;
                return;
            }
            case 3: {
                this.enabled = bl;
                return;
            }
            case 4: {
                this.enabled = bl;
                return;
            }
            default: {
                this.enabled = bl;
                return;
            }
        }
    }

    public ActionCard(GlobalState globalState, CharSequence text, int n) {
        // Kind 4 gets Urgent severity and its own resource id; every other kind gets Info and a
        // shared one.
        super(n == 4 ? NoticeSeverity.Urgent : NoticeSeverity.Info, n == 4 ? 2131886577 : 2131886532, text, null, 2131886326, 88);
        this.kind = n;
        this.owner = globalState;
        this.enabled = true;
        this.dismissible = true;
    }

    public ActionCard(GlobalState globalState, CharSequence detail, CharSequence text, int n) {
        // Always Urgent; kind 2 gets a different second resource id from the other kinds.
        super(NoticeSeverity.Urgent, n == 2 ? 2131886524 : 2131886378, detail, text, 2131886326, 80);
        this.kind = n;
        this.owner = globalState;
        this.enabled = true;
        this.dismissible = true;
    }

    public ActionCard(GlobalState globalState, String dialogTitle, CharSequence dialogMessage) {
        // Fixes kind 3 and reuses the resource id that the previous constructor gives kind 2.
        super(NoticeSeverity.Urgent, 2131886524, dialogTitle, dialogMessage, 2131886326, 80);
        this.kind = 3;
        this.owner = globalState;
        this.enabled = true;
        this.dismissible = true;
    }

    public ActionCard(ServiceStatusViewModel vm, String title) {
        // Fixes kind 5, so this card takes every default branch, with the view model as owner and
        // Critical severity.
        super(NoticeSeverity.Critical, 2131886347, title, null, 2131886326, 88);
        this.kind = 5;
        this.owner = vm;
        this.enabled = true;
        this.dismissible = true;
    }
}
