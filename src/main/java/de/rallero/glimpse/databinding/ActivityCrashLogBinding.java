package de.rallero.glimpse.databinding;

import android.view.LayoutInflater;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.rallero.glimpse.R;

/**
 * View binding of layout activity_crash_log (written by hand: nothing generates bindings here).
 */
public final class ActivityCrashLogBinding {
    private final CoordinatorLayout rootView;

    private ActivityCrashLogBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityCrashLogBinding inflate(LayoutInflater inflater) {
        // With no parent, inflate returns the layout's root itself. The cast fails unless that
        // root is a CoordinatorLayout.
        return new ActivityCrashLogBinding(
                (CoordinatorLayout) inflater.inflate(R.layout.activity_crash_log, null, false));
    }
}
