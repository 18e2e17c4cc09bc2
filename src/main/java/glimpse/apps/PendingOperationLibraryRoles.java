package glimpse.apps;

import android.view.View;

import fragment.FragmentOperation;

/**
 * The library role R8 had merged into PendingOperation (androidx fragment's special-effects
 * operation state check); the real library serves it, so this file stays out of the build.
 */
abstract class PendingOperationLibraryRoles {
    public final Object state;

    public PendingOperationLibraryRoles(final FragmentOperation operation) {
        state = operation;
    }

    public boolean isVisibilityMatching() {
        final var operation = (FragmentOperation) state;
        // A fragment without a view gives state 0.
        final View view = operation.fragment.mView;

        // Example: a visible view with alpha 1 gives 2 and matches only a final state of 2. A gone
        // view gives 3 and matches 0, 3 or 4.
        int visibility;
        if (view != null) {
            // A fully transparent but visible view counts as invisible
            visibility = 4;
            // Views with zero alpha that report VISIBLE skip this block and keep the value 4.
            if (view.getAlpha() != 0.0F || view.getVisibility() != 0) {
                // getVisibility returns 0 for VISIBLE, 4 for INVISIBLE and 8 for GONE. INVISIBLE
                // keeps the 4 set above.
                final int viewVisibility = view.getVisibility();
                if (viewVisibility == 0) {
                    visibility = 2;
                }
                else if (viewVisibility == 8) {
                    visibility = 3;
                }
                else if (viewVisibility != 4) {
                    // Only VISIBLE, INVISIBLE and GONE are accepted; any other value from the view
                    // fails loudly.
                    throw new IllegalArgumentException("Unknown visibility " + viewVisibility);
                }
            }
        }
        else {
            visibility = 0;
        }

        // Matches on an exact state, or when neither side is state 2, so 0, 3 and 4 count as equal
        // to each other.
        return (visibility == operation.finalState || visibility != 2 && operation.finalState != 2);
    }
}
