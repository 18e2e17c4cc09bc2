/*
 * Gives a CoordinatorLayout child a ViewOffsetHelper that records where the child was laid out and
 * then shifts it back onto that spot after each layout pass. Subclasses can override layoutChild
 * to change how the child is placed before the position is recorded.
 */
package insets;

import viewsupport.ViewHelper;

import coordinator.LayoutBehavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends LayoutBehavior {
    /**
     * Created on the first layout and bound to the child passed then; later layouts reuse it even
     * if a different child is passed.
     */
    public ViewOffsetHelper offsetHelper;

    public void layoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        // By default, placement is left to the CoordinatorLayout's own layout of the child.
        coordinatorLayout.onLayoutChild(child, layoutDirection);
    }

    @Override // coordinator.LayoutBehavior
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        layoutChild(coordinatorLayout, child, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }
        // Remember the laid-out position, then move the view back onto it
        ViewOffsetHelper helper = this.offsetHelper;
        View layoutView = (View) helper.view;
        helper.layoutTop = layoutView.getTop();
        helper.layoutLeft = layoutView.getLeft();
        ViewOffsetHelper resetHelper = this.offsetHelper;
        View offsetView = (View) resetHelper.view;
        // Each shift is the layout position minus the current position: a top of 40 against a
        // recorded 30 moves the view up by 10.
        ViewHelper.offsetTopAndBottom(offsetView, 0 - (offsetView.getTop() - resetHelper.layoutTop));
        ViewHelper.offsetLeftAndRight(offsetView, 0 - (offsetView.getLeft() - resetHelper.layoutLeft));
        // True tells CoordinatorLayout that the behavior has laid out the child itself.
        return true;
    }
}
