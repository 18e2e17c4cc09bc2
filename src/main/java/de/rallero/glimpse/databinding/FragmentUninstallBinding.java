package de.rallero.glimpse.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of layout fragment_uninstall: the uninstall button and the confirmation
 * text in the root layout (written by hand: nothing generates bindings here).
 */
public final class FragmentUninstallBinding {
    public final LinearLayout root;
    public final Button uninstallButton;
    public final TextView uninstallConfirm;

    /**
     * Nothing is looked up or checked here. The caller supplies all three views from one inflated
     * layout.
     */
    public FragmentUninstallBinding(LinearLayout root, Button uninstallButton, TextView uninstallConfirm) {
        this.root = root;
        this.uninstallButton = uninstallButton;
        this.uninstallConfirm = uninstallConfirm;
    }
}
