package de.rallero.glimpse.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of layout fragment_uninstall: the uninstall button (first) and the confirmation
 * text (second) in the root layout (written by hand: nothing generates bindings here).
 */
public final class FragmentUninstallBinding {
    public final LinearLayout root;
    public final Button first;
    public final TextView second;

    public FragmentUninstallBinding(LinearLayout root, Button first, TextView second) {
        this.root = root;
        this.first = first;
        this.second = second;
    }
}
