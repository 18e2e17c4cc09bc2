package base;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.rallero.glimpse.ui.fragments.SelectAppsFragment;

/**
 * A fragment's snackbar callback. Kind 1 (the app selection's undo snackbar): once the snackbar
 * is gone, its undo can no longer restore the removed app.
 */
public final class FragmentSnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final SelectAppsFragment fragment;
    public final int kind;

    public FragmentSnackbarCallback(SelectAppsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        // Other kinds do nothing on dismiss.
        if (kind == 1) {
            // Runs for every dismiss event, whatever ended the snackbar; the event value is
            // ignored.
            fragment.removedApp = null;
        }
    }
}
