/*
 * Relays child add and remove events from a CoordinatorLayout to whatever listener is held in its
 * mOnHierarchyChangeListener field, when one is set.
 */
package coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {
    
    public final CoordinatorLayout coordinatorLayout;
    
    public HierarchyChangeForwarder(CoordinatorLayout layout) {
        coordinatorLayout = layout;
    }
    
    @Override
    public final void onChildViewAdded(View parent, View child) {
        CoordinatorLayout layout = coordinatorLayout;
        ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
        if (listener != null) listener.onChildViewAdded(parent, child);
    }
    
    @Override
    public final void onChildViewRemoved(View parent, View child) {
        CoordinatorLayout layout = coordinatorLayout;
        // On removal the layout recomputes its children with mode 2 before the outer listener
        // runs, while additions go straight to the listener.
        layout.onChildViewsChanged(2);
        ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
        if (listener != null) listener.onChildViewRemoved(parent, child);
    }
}
