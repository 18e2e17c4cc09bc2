package de.rallero.glimpse.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import de.rallero.glimpse.R;

/**
 * View binding of layout layout_injected_activity, a window whose content is one fragment
 * container (written by hand: nothing generates bindings here).
 */
public final class LayoutInjectedActivityBinding {
    private final FrameLayout rootView;

    private LayoutInjectedActivityBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutInjectedActivityBinding inflate(LayoutInflater inflater) {
        // With no parent, the returned view is the layout's root. The cast throws
        // ClassCastException unless that root is a FrameLayout.
        return new LayoutInjectedActivityBinding(
                (FrameLayout) inflater.inflate(R.layout.layout_injected_activity, null, false));
    }
}
