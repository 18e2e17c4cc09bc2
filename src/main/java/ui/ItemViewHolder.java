/*
 * A view holder with public references to a row's texts, icon, divider, spacer and three buttons.
 * The constructor leaves them null for the binder to set.
 */
package ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class ItemViewHolder extends BaseViewHolder {
    public Button primaryButton;
    public View divider;
    public TextView title;
    public TextView subtitle;
    public TextView caption;
    public Button secondaryButton;
    public ImageView icon;
    public View spacer;
    public Button tertiaryButton;

    public ItemViewHolder(View view) {
        super(view);
    }
}
