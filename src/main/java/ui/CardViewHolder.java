/*
 * A view holder that keeps references to a card's views and its stroke colors in public fields.
 * The constructor fills none of them, so the code that binds it must set them.
 */
package ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import recycler.BaseViewHolder;

public final class CardViewHolder extends BaseViewHolder {
    public View divider;
    public TextView subtitleView;
    public TextView countView;
    public ColorStateList strokeColors;
    public View dividerTop;
    public MaterialCardView card;
    public TextView dateView;
    public TextView titleView;
    public TextView statusView;

    public View dividerBottom;

    public CardViewHolder(View view) {
        super(view);
    }
}
