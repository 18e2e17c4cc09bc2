/*
 * Callback for an ActionBarContextView. In a() it clears the view's j field and passes the stored
 * visibility to ActionBarContextView.b, unless b() has marked it finished. c() calls
 * ActionBarContextView.a on the view and clears the flag again, so b() suppresses the next a()
 * calls until c() runs.
 */
package enhancement.predefined;

import S.V_2;

import androidx.appcompat.widget.ActionBarContextView;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class ActionModeCallback implements V_2 {

    public final Object view;

    public boolean finished;

    /**
     * Set only by the second constructor. With the first it stays 0.
     */
    public int visibility;

    public ActionModeCallback(ActionBarContextView actionBarContextView) {
        this.view = actionBarContextView;
        this.finished = false;
    }

    public ActionModeCallback(SimpleType simpleType, int n, boolean z) {
        this.view = simpleType;
        this.visibility = n;
        this.finished = z;
    }

    @Override
    public void a() {
        if (this.finished) {
            return;
        }
        // The cast requires view to be an ActionBarContextView.
        ActionBarContextView actionBar = (ActionBarContextView) this.view;
        actionBar.j = null;
        ActionBarContextView.b(actionBar, this.visibility);
    }

    @Override
    public void b() {
        this.finished = true;
    }

    @Override
    public void c() {
        ActionBarContextView.a((ActionBarContextView) this.view);
        this.finished = false;
    }

}
