/*
 * Only holds a SelectAppsFragment and a variant number in two final fields, and it defines no
 * methods.
 */
package app.ui.listeners;

import de.rallero.glimpse.ui.fragments.SelectAppsFragment;

public final class ClickAction {
    public final int variant;
    public final SelectAppsFragment fragment;

    public ClickAction(SelectAppsFragment selectAppsFragment, int i) {
        this.variant = i;
        this.fragment = selectAppsFragment;
    }
}
