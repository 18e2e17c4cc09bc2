package de.rallero.glimpse.databinding;

import android.widget.ScrollView;
import android.widget.TextView;

/**
 * View binding of layout fragment_log_view: the scrolling root and the log text in it
 * (written by hand: nothing generates bindings here).
 */
public final class FragmentLogViewBinding {
    private final ScrollView rootView;
    public final TextView scrollView;

    /**
     * Nothing is looked up here. The caller must pass the root and the text view of the same
     * inflated layout.
     */
    public FragmentLogViewBinding(ScrollView rootView, TextView scrollView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    public ScrollView getRoot() {
        return rootView;
    }
}
