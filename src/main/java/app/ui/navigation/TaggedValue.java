package app.ui.navigation;

import com.google.android.material.snackbar.Snackbar;

import de.rallero.glimpse.ui.activities.MainActivity;

/**
 * Wrapper for an {@code Object} with an {@code int} tag.
 * <p>
 * As a snackbar callback, tag 0: the main window's snackbar has gone, so the window no longer
 * keeps it (runningSnackbar).
 */
public final class TaggedValue extends Snackbar.Callback {
    /**
     * The tag tells apart uses of the same wrapped value.
     */
    public final int tag;
    public final Object value;
    public TaggedValue(Object value, int tag) {
        this.tag = tag;
        this.value = value;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        if (tag == 0 && ((MainActivity) value).runningSnackbar == snackbar) {
            ((MainActivity) value).runningSnackbar = null;
        }
    }
}
