/*
 * Handles touches for two targets chosen by the action code. Code 0 tracks a press on a button in
 * the raise-to-wake edit fragment; any other code times successive touch releases on the target it
 * is given.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import de.rallero.glimpse.ui.fragments.RaiseToWakeEditSettingsFragment;

import q.u1_2;

public final class PressTouchListener implements View.OnTouchListener
{
    public final int action;
    public final Object target;

    public PressTouchListener(Object target, int action)
    {
        super();
        this.action = action;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch (action)
        {
            case 0:

                RaiseToWakeEditSettingsFragment fragment = (RaiseToWakeEditSettingsFragment)target;

                var action = event.getAction();
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A down sets the dirty flag and
                // presses the button, an up clears both, and other actions return false so they
                // are not consumed.
                if(action != 0)
                {
                    boolean ret;

                    if(action == 1)
                    {
                        u1_2 binding = fragment.binding;
                        C2.k.b(binding);
                        ((Button) binding.d).setPressed(false);

                        fragment.dirty = false;
                        ret = true;
                    }
                    else
                    {
                        ret = false;
                    }

                    return ret;
                }
                else
                {
                    fragment.dirty = true;

                    u1_2 binding2 = fragment.binding;
                    C2.k.b(binding2);
                    ((Button) binding2.d).setPressed(true);
                    return true;
                }
            default:
                h1.i_2 i = (h1.i_2)target;
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    // The gap since the stored time is measured. A gap over 300 ms, or a negative
                    // one after a wall-clock change, clears i.m before i.u() runs; afterwards i.m
                    // is set and the current time is stored.
                    long doubleTap = System.currentTimeMillis() - i.o;
                    if(doubleTap > 300L || doubleTap < 0L)
                        i.m = false;

                    i.u();

                    i.m = true;
                    i.o = System.currentTimeMillis();
                }
                // Returning false leaves every event to the view's other handling.
                return false;
        }
    }
}
