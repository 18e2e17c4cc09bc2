/*
 * A click listener whose kind picks the action. With kind 0 it passes a switch's checked state to
 * the fragment the activity shows at click time; other kinds do nothing.
 */
package app.ui.navigation;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public ClickDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    @Override
    public final void onClick(View view) {
        // 0 switch toggle.
        switch (kind) {
            case 0:
                Object owner = first;
                Object toggle = second;
                // Looked up on each click, so the toggle reaches whichever fragment is shown then;
                // with none shown the click is dropped.
                ItemActionListener listener = ((BaseFragmentActivity)owner).getCurrentPreferenceFragment();
                if (listener != null)
                    listener.onToggle(
                            (BaseFragmentActivity) owner, ((SwitchCompat)toggle).isChecked());
                break;
        }
    }
}
