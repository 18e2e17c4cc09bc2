/*
 * A view holder with no fields beyond those of its parent.
 */
package ui;

import android.view.View;

import recycler.BaseViewHolder;

public final class SimpleViewHolder extends BaseViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
