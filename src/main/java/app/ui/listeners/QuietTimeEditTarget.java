/*
 * Holds a quiet-time edit fragment together with an action code; the class itself defines no
 * behaviour.
 */
package app.ui.listeners;

import de.rallero.glimpse.ui.fragments.QuietTimeEditFragment;

public final class QuietTimeEditTarget
{
    public final int action;
    public final QuietTimeEditFragment fragment;

    public QuietTimeEditTarget(QuietTimeEditFragment fragment, int action)
    {
        super();

        this.action = action;
        this.fragment = fragment;
    }

}
