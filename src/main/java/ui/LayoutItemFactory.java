package ui;

import android.view.View;

import items.AbstractItemFactory;
import recycler.BaseViewHolder;

/**
 * Pairs one fixed layout with SimpleViewHolder, so bound views keep no child references.
 */
public final class LayoutItemFactory extends AbstractItemFactory {
    @Override
    public final int getLayoutResId() {
        // layout resource id
        return 2131492937;
    }

    @Override
    public final int getViewTypeId() {
        // view id used as the item type
        return 2131296600;
    }

    @Override
    public final BaseViewHolder createViewHolder(View view) {
        return new SimpleViewHolder(view);
    }
}
