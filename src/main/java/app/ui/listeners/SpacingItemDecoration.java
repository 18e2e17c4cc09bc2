package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Both variants apply the same rule. Left, right and bottom always get spacing, and top only when
 * the item's adapter position is 0. Adjacent items are thus separated by one bottom spacing, not two.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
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
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Stays -1 when the view has no holder or the holder has no RecyclerView, so such views
        // get no top spacing.
        int verticalSpacing = -1;
        switch (this.variant) {
            case 0:
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                if (holder != null) {
                    RecyclerView recyclerView = parent;
                    if (recyclerView != null) {
                        verticalSpacing = recyclerView.getChildAdapterPosition(view);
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
                RecyclerView.ViewHolder holder2 = parent.getChildViewHolder(view);
                if (holder2 != null) {
                    RecyclerView recyclerView2 = parent;
                    if (recyclerView2 != null) {
                        verticalSpacing = recyclerView2.getChildAdapterPosition(view);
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
