package app.ui.listeners;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.radiobutton.MaterialRadioButton;

import de.rallero.glimpse.ui.fragments.SelectAppsFragment;

/**
 * Variants 0 and 1 need target to be a SelectAppsFragment. Any other variant needs a Chip, and the
 * event is forwarded to its m listener only when one is set.
 */
public final class CheckedChangeHandler implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final Object target;

    public CheckedChangeHandler(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    /**
     * Hides the options group and both radio buttons (8 is View.GONE) before saving. Refreshing
     * the chip state last lets it show the value just stored.
     */
    private final void applyFilter(SelectAppsFragment selectAppsFragment, boolean checked) {
        ((RadioGroup) selectAppsFragment.binding.radioGroup).setVisibility(8);
        ((MaterialRadioButton) selectAppsFragment.binding.primaryView).setVisibility(8);
        ((MaterialRadioButton) selectAppsFragment.binding.secondaryView).setVisibility(8);
        selectAppsFragment.globalState.getSettings().allApps.set(checked);
        selectAppsFragment.updateChipState();
    }

    /**
     * Same steps as applyFilter, but stores the negation of checked.
     */
    private final void applyInvertedFilter(SelectAppsFragment selectAppsFragment, boolean checked) {
        ((RadioGroup) selectAppsFragment.binding.radioGroup).setVisibility(8);
        ((MaterialRadioButton) selectAppsFragment.binding.primaryView).setVisibility(8);
        ((MaterialRadioButton) selectAppsFragment.binding.secondaryView).setVisibility(8);
        selectAppsFragment.globalState.getSettings().allApps.set(!checked);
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
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ((Chip) this.target).m;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
        }
    }
}
