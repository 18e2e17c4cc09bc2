/*
 * Handles three click actions of a SelectAppsFragment, chosen by the variant. Variant 0 toggles
 * the radio group and its two radio buttons between visible and gone. Variant 1 opens a popup menu
 * anchored on the action chip. Any other value hands the fragment's pending removedApp to the view
 * model. Each branch works directly on the fragment's binding or fields, and the listener keeps no
 * state of its own.
 */
package app.ui.listeners;

import android.view.View;

import de.rallero.glimpse.ui.fragments.SelectAppsFragment;

import app.input.MultiCallbackHandler;
import app.ui.navigation.BaseFragmentActivity;
import glimpse.apps.AppEntry;

public final class SelectAppsClickListener implements View.OnClickListener {
    public final int variant;
    public final SelectAppsFragment fragment;

    public SelectAppsClickListener(SelectAppsFragment selectAppsFragment, int i) {
        this.variant = i;
        this.fragment = selectAppsFragment;
    }

    private final void showChipMenu(SelectAppsFragment selectAppsFragment) {
        Object activity = selectAppsFragment.getActivity();
        BaseFragmentActivity baseFragmentActivity = activity instanceof BaseFragmentActivity ? (BaseFragmentActivity) activity : null;
        if (baseFragmentActivity != null) {
            // The menu opens only when getActivity() returns a BaseFragmentActivity. Otherwise the click
            // does nothing.
            baseFragmentActivity.showPopupMenu(2131623939, selectAppsFragment.binding.actionChip, new MultiCallbackHandler(selectAppsFragment));
        }
    }

    private final void toggleOptions(SelectAppsFragment selectAppsFragment) {
        // Prints the current visibility code to standard output. This does not affect the toggle
        // below.
        String selectionValue = String.valueOf(selectAppsFragment.binding.radioGroup.getVisibility());
        System.out.println(selectionValue);
        // Only VISIBLE leads to hiding, so INVISIBLE counts as hidden too. Example: if the group
        // is INVISIBLE, this click shows all three views, and the next click hides them.
        if (selectAppsFragment.binding.radioGroup.getVisibility() != View.VISIBLE) {
            selectAppsFragment.binding.allAppsRadio.setVisibility(View.VISIBLE);
            selectAppsFragment.binding.selectedAppsRadio.setVisibility(View.VISIBLE);
            selectAppsFragment.binding.radioGroup.setVisibility(View.VISIBLE);
            return;
        }
        selectAppsFragment.binding.radioGroup.setVisibility(View.GONE);
        selectAppsFragment.binding.allAppsRadio.setVisibility(View.GONE);
        selectAppsFragment.binding.selectedAppsRadio.setVisibility(View.GONE);
    }

    /**
     * Clearing removedApp after applying it makes later clicks no-ops until a new entry is
     * chosen.
     */
    private final void applyPendingSelection(SelectAppsFragment selectAppsFragment) {
        AppEntry appEntry = selectAppsFragment.removedApp;
        // With no pending entry the click does nothing.
        if (appEntry != null) {
            selectAppsFragment.getViewModel().selectApp(appEntry);
            selectAppsFragment.removedApp = null;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                toggleOptions(this.fragment);
                return;
            case 1:
                showChipMenu(this.fragment);
                return;
            default:
                // Covers variant 2 and any other number, not a single value.
                applyPendingSelection(this.fragment);
                return;
        }
    }
}
