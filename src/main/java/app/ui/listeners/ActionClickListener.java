package app.ui.listeners;

import android.view.View;

import app.ui.navigation.BaseFragmentActivity;
import de.rallero.glimpse.ui.fragments.MainSettingsFragment;
import de.rallero.glimpse.ui.fragments.SelfTestFragment;

/**
 * Click on a screen's action button; variant 0 is the self-test screen's Next: setup is complete
 * and the settings follow.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int variant;

    public ActionClickListener(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public void onClick(View view) {
        // Any other variant does nothing.
        if (variant == 0) {
            // For variant 0 the owner must be a SelfTestFragment; another type throws
            // ClassCastException.
            SelfTestFragment fragment = (SelfTestFragment) owner;
            // Set before navigating, so setup already counts as complete when the settings screen
            // appears.
            fragment.getGlobalState().getSettings().setupComplete.set(true);
            ((BaseFragmentActivity) fragment.requireActivity()).getNavigator()
                    .navigate(MainSettingsFragment.class.getName(), null);
        }
    }
}
