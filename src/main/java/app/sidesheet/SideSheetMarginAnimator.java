/*
 * Animates a view's margin frame by frame. Each update passes targetMargin, the animated fraction
 * and 0 to Interpolation.lerp, writes the result into params through a1 on the sheet's a field,
 * and then requests a layout.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import animation.Interpolation;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final ViewGroup.MarginLayoutParams params;
    public final int targetMargin;
    public final SideSheetBehavior sheet;

    public SideSheetMarginAnimator(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        sheet = sideSheetBehavior;
        params = marginLayoutParams;
        targetMargin = i;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.sheet.a.a1(this.params, Interpolation.lerp(this.targetMargin, valueAnimator.getAnimatedFraction(), 0));
        // Changing the params alone does not move the view; the layout request applies the new
        // margin.
        this.view.requestLayout();
    }
}
