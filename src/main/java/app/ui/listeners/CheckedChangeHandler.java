/*
 * Turns a compound button's checked-state change into the allApps setting of a SelectAppsFragment,
 * with the branch fixed by the variant given at construction. Variants 0 and 1 hide the radio
 * group and both radio buttons, store the checked state (variant 0) or its negation (variant 1) in
 * allApps, and then have the fragment refresh its chip. Any other variant ignores the event.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CompoundButton;

import de.rallero.glimpse.ui.fragments.SelectAppsFragment;

/**
 * Variants 0 and 1 need target to be a SelectAppsFragment. (The material Chip's own forwarding
 * role, any other variant, is the library's.)
 */
public final class CheckedChangeHandler implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int variant;
    /**
     * Typed as Object and cast only in onCheckedChanged, so a target of the wrong type fails with
     * ClassCastException at the first change, not at construction.
     */
    public final Object target;

    public CheckedChangeHandler(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    private final void applyFilter(SelectAppsFragment selectAppsFragment, boolean checked) {
        selectAppsFragment.binding.radioGroup.setVisibility(View.GONE);
        selectAppsFragment.binding.allAppsRadio.setVisibility(View.GONE);
        selectAppsFragment.binding.selectedAppsRadio.setVisibility(View.GONE);
        selectAppsFragment.getGlobalState().getSettings().allApps.set(checked);
        selectAppsFragment.updateChipState();
    }

    private final void applyInvertedFilter(SelectAppsFragment selectAppsFragment, boolean checked) {
        selectAppsFragment.binding.radioGroup.setVisibility(View.GONE);
        selectAppsFragment.binding.allAppsRadio.setVisibility(View.GONE);
        selectAppsFragment.binding.selectedAppsRadio.setVisibility(View.GONE);
        // Example: checked true stores false, and checked false stores true.
        selectAppsFragment.getGlobalState().getSettings().allApps.set(!checked);
        selectAppsFragment.updateChipState();
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.variant) {
            case 0:
                applyFilter((SelectAppsFragment) this.target, z);
                return;
            case 1:
                applyInvertedFilter((SelectAppsFragment) this.target, z);
                return;
            default:
                return;
        }
    }
}
