/*
 * Supplies the side-dependent arithmetic for a side sheet. Every method switches on edge and reads
 * or writes either the left or the right side of margins, view bounds and the parent layout. It
 * computes the right-edge case as a mirror of the left-edge case. Positions come from the fields
 * m, l, n, o and k_2 of the held SideSheetBehavior on each call, so results follow that sheet's
 * current values. Apart from its two final fields, the class keeps no state.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

// Edge 0 anchors the sheet to the left edge, any other value to the right edge.
public final class SideSheetEdgeHelper extends android.support.v4.media.session.a_2 {
    /**
     * Only 0 is tested, so every other value, negative ones included, takes the right-edge branch.
     */
    public final int edge;
    public final SideSheetBehavior sheet;

    public SideSheetEdgeHelper(SideSheetBehavior sideSheetBehavior, int i) {
        this.edge = i;
        this.sheet = sideSheetBehavior;
    }

    @Override
    public final int F(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final void a1(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        switch (this.edge) {
            case 0:
                marginLayoutParams.leftMargin = i;
                return;
            default:
                marginLayoutParams.rightMargin = i;
                return;
        }
    }

    @Override
    public final int W() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final void b1(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i5) {
        switch (this.edge) {
            case 0:
                // Left edge: the margin becomes i5 only while i does not exceed the sheet's m;
                // otherwise the params stay unchanged.
                if (i <= this.sheet.m) {
                    marginLayoutParams.leftMargin = i5;
                    return;
                }
                return;
            default:
                SideSheetBehavior sideSheetBehavior = this.sheet;
                int i6 = sideSheetBehavior.m;
                if (i <= i6) {
                    // Right edge: the margin is the gap between m and i, and i5 is ignored. For
                    // example, m 1080 and i 900 give a right margin of 180.
                    marginLayoutParams.rightMargin = i6 - i;
                    return;
                }
                return;
        }
    }

    @Override
    public final boolean d0(float f) {
        switch (this.edge) {
            case 0:
                // Left edge accepts only positive f and right edge only negative f, so zero is
                // false on both.
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    @Override
    public final float g(int i5) {
        switch (this.edge) {
            case 0:
                // Left edge: the fraction of the way from K() to J(). For example, K -300, J 0 and
                // i5 -150 give 0.5. The math is in float, so equal bounds give NaN or infinity
                // rather than an exception.
                float c = K();
                return (i5 - c) / (J() - c);
            default:
                // Right edge measures from m toward J(): i5 equal to m gives 0, and i5 equal to
                // J() gives 1.
                float m = this.sheet.m;
                return (m - i5) / (m - J());
        }
    }

    @Override
    public final boolean g0(View view) {
        switch (this.edge) {
            case 0:
                // Left edge: true while the view's right lies below half of J() minus K(), with
                // integer division truncating.
                return view.getRight() < (J() - K()) / 2;
            default:
                int left = view.getLeft();
                SideSheetBehavior sideSheetBehavior = this.sheet;
                // Right edge: true once the view's left is past the midpoint of J() and m, with
                // integer division truncating.
                return left > (J() + sideSheetBehavior.m) / 2;
        }
    }

    @Override
    public final int T() {
        switch (this.edge) {
            case 0:
                // Left edge is the negated l of the sheet; right edge reuses J().
                return -this.sheet.l;
            default:
                return J();
        }
    }

    @Override
    public final boolean O0(View view, float f) {
        float abs;
        switch (this.edge) {
            case 0:
                // Projects the view's edge ahead by f times the sheet's k_2 and compares the
                // magnitude with 0.5, so the sign of the result does not matter.
                abs = Math.abs(f * this.sheet.k_2 + view.getLeft());
                break;
            default:
                abs = Math.abs(f * this.sheet.k_2 + view.getRight());
                break;
        }
        return abs > 0.5f;
    }

    @Override
    public final int J() {
        switch (this.edge) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.sheet;
                // Clamped at 0 on both edges, so a negative sum or difference is reported as 0.
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
            default:
                SideSheetBehavior sideSheetBehavior2 = this.sheet;
                return Math.max(0, (sideSheetBehavior2.m - sideSheetBehavior2.l) - sideSheetBehavior2.o);
        }
    }

    @Override
    public final boolean h0(float f, float f2) {
        switch (this.edge) {
            case 0:
                // Both edges run the same test: f must exceed f2 in magnitude and exceed 500 in
                // magnitude, so the sign of f plays no part.
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
            default:
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
        }
    }

    @Override
    public final int U(View view) {
        switch (this.edge) {
            case 0:
                // Left edge adds o beyond the view's right; right edge subtracts o from the view's
                // left.
                return view.getRight() + this.sheet.o;
            default:
                return view.getLeft() - this.sheet.o;
        }
    }

    @Override
    public final int V(CoordinatorLayout coordinatorLayout) {
        switch (this.edge) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final int S() {
        switch (this.edge) {
            case 0:
                return this.sheet.o;
            default:
                return this.sheet.m;
        }
    }

    /**
     * Same result as F for both edges.
     */
    @Override
    public final int f(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int K() {
        switch (this.edge) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.sheet;
                // Left edge lies l plus o below zero; right edge is the sheet's m.
                return -sideSheetBehavior.l - sideSheetBehavior.o;
            default:
                return this.sheet.m;
        }
    }
}
