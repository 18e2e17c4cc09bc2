package app.status;

import C2.u_2;

import C2.Intrinsics;
import app.common.ViewFinder;
import app.factory.PackageManagerInitializer;
import app.permission2.PermissionHandler;
import app.settings2.GlobalState;
import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.activities.MainActivity;
import de.rallero.glimpse.ui.fragments.ExtrasSettingsFragment;

/**
 * Shown in mode 1, with workarounds shown, while the checked permission is not granted.
 */
public final class ToggleCard extends Notice {
    public boolean visible = true;

    public final GlobalState state;
    public final o2.m_2 permissionCheck;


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
        // The handler is read from permissionCheck on every call rather than cached in this
        // method.
        if (globalState.getSettings().screenOffMethod.intValue() == 1 && ViewFinder.getShowWorkaroundsSetting() && !((PermissionHandler)this.permissionCheck.getValue()).isGranted(App.context)) {
            return true;
        }
        return false;
    }

    @Override
    public final void startExternalEvent(j.m_2 activity) {
        // Only MainActivity can open the settings page. With any other host this does nothing.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity)activity : null;
        if (mainActivity != null) {
            String fragmentName = u_2.a.b(ExtrasSettingsFragment.class).a();
            Intrinsics.b(fragmentName);
            // launchTask receives the fragment class name and the mode preference key.
            mainActivity.launchTask(fragmentName, this.state.getSettings().screenOffMethod.key);
        }
    }

    @Override
    public final void setEnabled(boolean bl) {
        this.visible = bl;
    }

    public ToggleCard(RootStatusViewModel vm, GlobalState globalState, CharSequence description) {
        this.state = globalState;
        super(NoticeSeverity.Urgent, 2131886382, description, null, 2131886326, 88);
        PackageManagerInitializer t = new PackageManagerInitializer(vm, 11);
        // Built once per card from vm.
        this.permissionCheck = new o2.m_2(t);
    }
}
