package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import s0.J_2;
import s0.Z_2;
import s0.d0_2;

/**
 * Both variants apply the same rule. Left, right and bottom always get spacing, and top only when
 * K reports index 0. Adjacent items are thus separated by one bottom spacing, not two.
 */
public final class SpacingItemDecoration extends J_2 {
    public final int variant;
    public final int spacing;

    /**
     * The first argument is the spacing and the second the variant.
     */
    public SpacingItemDecoration(int i, int i2) {
        this.spacing = i;
        this.variant = i2;
    }

    @Override
    public final void a(Rect outRect, View view, RecyclerView parent, Z_2 state) {
        // Stays -1 when the view has no holder or the holder has no RecyclerView, so such views
        // get no top spacing.
        int verticalSpacing = -1;
        switch (this.variant) {
            case 0:
                d0_2 holder = RecyclerView.N(view);
                if (holder != null) {
                    RecyclerView recyclerView = holder.v;
                    if (recyclerView != null) {
                        verticalSpacing = recyclerView.K(holder);
                    }
                }
                // Only the first item gets spacing above it
                if (verticalSpacing == 0) {
                    outRect.top = this.spacing;
                }
                outRect.left = this.spacing;
                outRect.right = this.spacing;
                outRect.bottom = this.spacing;
                return;
            default:
                d0_2 holder2 = RecyclerView.N(view);
                if (holder2 != null) {
                    RecyclerView recyclerView2 = holder2.v;
                    if (recyclerView2 != null) {
                        verticalSpacing = recyclerView2.K(holder2);
                    }
                }
                if (verticalSpacing == 0) {
                    outRect.top = this.spacing;
                }
                outRect.left = this.spacing;
                outRect.right = this.spacing;
                outRect.bottom = this.spacing;
                return;
        }
    }
}
