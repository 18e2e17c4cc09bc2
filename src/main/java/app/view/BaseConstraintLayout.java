/*
 * Abstract ConstraintLayout that is also a LayoutHost; its constructor passes null for both the
 * context and the attribute set.
 */
package app.view;

import layouts.LayoutHost;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutHost {
    public static final int NONE;

    static {
        NONE = 0;
    }

    protected BaseConstraintLayout() {
        super(null, null);
    }
}
