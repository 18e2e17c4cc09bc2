package de.rallero.glimpse.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.rallero.glimpse.R;

/**
 * View binding of layout activity_main (written by hand: nothing generates bindings here).
 */
public final class ActivityMainBinding {
    private final CoordinatorLayout rootView;
    public final BottomNavigationView bottomNavigationView;
    public final FrameLayout loadingView;

    private ActivityMainBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // Looked up once at construction; an id missing from the layout leaves the field null.
        this.bottomNavigationView = rootView.findViewById(R.id.bottomNavigationView);
        this.loadingView = rootView.findViewById(R.id.loadingView);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, inflate returns the layout's root itself. The cast requires the root to
        // be a CoordinatorLayout.
        return new ActivityMainBinding(
                (CoordinatorLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
