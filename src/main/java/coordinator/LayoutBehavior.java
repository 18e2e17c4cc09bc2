/*
 * Base type for per-child behaviors of the coordinator layout, where every hook does nothing,
 * returns false or returns empty state, so subclasses override only what they need. LayoutParams
 * creates subclasses by reflection from a layout attribute, using a constructor called with a
 * Context and an AttributeSet, and then calls onAttachedToLayoutParams.
 */
package coordinator;

import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Comportement attaché à un enfant de {@link CoordinatorLayout} via {@link LayoutParams}.
 * Les implémentations par défaut ne font rien.
 */
public abstract class LayoutBehavior {

    public void onAttachedToLayoutParams(LayoutParams p) {
    }
    
    public void onDetachedFromLayoutParams(View v) {
    }

    public boolean onTouchEvent(View v, MotionEvent e) {
        return false;
    }
    
    public boolean onInterceptTouchEvent(CoordinatorLayout view, View parent, 
                                         MotionEvent e) {
        return false;
    }
    
    public boolean blocksInteractionBelow(View v) {
        return false;
    }
    
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency){
        return false;
    }

    public void onReset() {}

    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, 
                                  int widthUsed, int parentHeightMeasureSpec) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean onStartNestedScroll(View child, int axes, int type) {
        return false;
    }

    public void onNestedScrollAccepted(View child, View target, int type) {
    }
    
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child,
                                  View target, int dx, int dy, int[] consumed, int type) {
    }
    
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, 
                               int type, int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        // Par défaut, le défilement restant est compté comme consommé
        consumed[0] += dxUnconsumed;
        // consumed needs at least two slots, 0 for x and 1 for y. With consumed[1] at 2 and
        // dyUnconsumed 5, it ends at 7.
        consumed[1] += dyUnconsumed;
    }

    public boolean onNestedPreFling(View child) {
        return false;
    }

    public void onAttachedToWindow(CoordinatorLayout coordinatorLayout, View v) {
    }

    public void onRestoreInstanceState(View v, Parcelable x){
    }

    public Parcelable onSaveInstanceState(View v){
        // The empty state carries nothing, so onRestoreInstanceState has no data to apply unless a
        // subclass saves its own.
        return View.BaseSavedState.EMPTY_STATE;
    }
}
