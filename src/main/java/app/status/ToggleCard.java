/*
 * Shows an urgent card when screen-off method 1 is chosen with the extras option on and the
 * permission check fails. The check is a PermissionHandler created lazily from the
 * RootStatusViewModel, so building the card runs no check. Its action opens the extras settings
 * fragment in MainActivity, passing the screen-off method's preference key. From any other
 * activity the action does nothing.
 */
package app.status;

import androidx.appcompat.app.AppCompatActivity;

import app.permission2.PermissionHandler;
import app.settings2.GlobalState;
import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.activities.MainActivity;
import de.rallero.glimpse.ui.fragments.ExtrasSettingsFragment;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public final class ToggleCard extends Notice {
    /**
     * Changed only through setEnabled and reported by isEnabled.
     */
    public boolean visible = true;

    public final GlobalState state;
    public final Lazy<PermissionHandler> permissionCheck;


    @Override
    public final boolean showStackBadge() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return this.visible;
    }

    @Override
    public final boolean shouldShow() {
        GlobalState globalState = this.state;
        if (globalState.getSettings().screenOffMethod.intValue() == 1 && globalState.getSettings().extrasOption.getValue() && !((PermissionHandler)this.permissionCheck.getValue()).isGranted(App.context)) {
            return true;
        }
        return false;
    }

    @Override
    public final void startExternalEvent(AppCompatActivity activity) {
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity)activity : null;
        if (mainActivity != null) {
            String fragmentName = Reflection.getOrCreateKotlinClass(ExtrasSettingsFragment.class).getQualifiedName();
            // Throws if the Kotlin class reports no qualified name, rather than launching with
            // null.
            Objects.requireNonNull(fragmentName);
            mainActivity.launchTask(fragmentName, this.state.getSettings().screenOffMethod.key);
        }
    }

    @Override
    public final void setEnabled(boolean bl) {
        this.visible = bl;
    }

    public ToggleCard(RootStatusViewModel vm, GlobalState globalState, CharSequence description) {
        super(NoticeSeverity.Urgent, 2131886382, description, null, 2131886326, 88);
        this.state = globalState;
        // The lambda captures vm; the handler is built once, on the first getValue from
        // shouldShow.
        this.permissionCheck = LazyKt.lazy(() -> new RootNoticeAction(vm));
    }
}
