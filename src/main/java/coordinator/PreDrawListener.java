/*
 * Before each draw pass, asks the coordinator layout to recompute its children with mode 0, and
 * returns true so the draw goes ahead.
 */
package coordinator;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    
    public final CoordinatorLayout coordinatorLayout;
    
    public PreDrawListener(CoordinatorLayout layout) {
        coordinatorLayout = layout;
    }
    
    @Override
    public final boolean onPreDraw() {
        coordinatorLayout.onChildViewsChanged(0);
        return true;
    }
}
