/*
 * A click listener for the top bar's buttons, with kind choosing which ItemActionListener callback
 * runs: 0 edit, 1 delete, 2 share, 3 more, and any other value help. It passes the owning activity
 * to the callback as the item.
 */
package app.ui.navigation;

import android.view.View;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragmentActivity owner;
    public NavClickListener(BaseFragmentActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        BaseFragmentActivity owner = this.owner;
        switch (this.kind) {
            case 0:
                // The fragment is looked up on each click rather than stored, so the callback goes
                // to whichever fragment is shown at that moment; when none is shown, the click
                // does nothing.
                ItemActionListener listener =
                        owner.getCurrentPreferenceFragment();
                if (listener != null) listener.onEditClick(owner);
                break;
            case 1:
                ItemActionListener listener2 =
                        owner.getCurrentPreferenceFragment();
                if (listener2 != null) listener2.onDeleteClick(owner);
                break;
            case 2:
                ItemActionListener listener3 =
                        owner.getCurrentPreferenceFragment();
                if (listener3 != null) listener3.onShareClick(owner);
                break;
            case 3:
                ItemActionListener listener4 =
                        owner.getCurrentPreferenceFragment();
                if (listener4 != null) listener4.onMoreClick(owner);
                break;
            default:
                ItemActionListener listener5 =
                        owner.getCurrentPreferenceFragment();
                if (listener5 != null) listener5.onHelpClick(owner);
                break;
        }
    }
}
