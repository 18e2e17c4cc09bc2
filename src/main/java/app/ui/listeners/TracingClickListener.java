/*
 * Starts or stops tracing for the tracing fragment, chosen by the action code. Code 0 clears old
 * traces, records the start time and turns tracing on; any other code turns tracing off and zeroes
 * the start time. Both refresh the fragment's views afterwards.
 */
package app.ui.listeners;

import android.view.View;

import app.settings2.GlobalState;
import binding.TracingBinding;

import de.rallero.glimpse.ui.fragments.TracingFragment;

public final class TracingClickListener implements View.OnClickListener
{
    public final int action;
    public final TracingFragment fragment;

    public TracingClickListener(TracingFragment tracingFragment, int action)
    {
        super();
        this.action = action;
        this.fragment = tracingFragment;
    }

    @Override
    public final void onClick(View view)
    {
        final TracingFragment fragment;
        final int action = this.action;

        switch(action)
        {
            case 0:
                fragment = this.fragment;
                fragment.getViewModel().clearTraces();
                GlobalState state = fragment.getGlobalState();
                state.getSettings().tracingStart.setLong(System.currentTimeMillis());
                state.getSettings().tracing.setValue(Boolean.TRUE);
                fragment.updateViews();
                TracingBinding binding = fragment._binding;
                // A progress refresh is posted to the root view only while the binding exists, so
                // it runs after this click's view updates.
                if(binding != null)
                {
                    binding.rootView.post(new NavigateRunnable(fragment, 0));
                    return;
                }
                return;

            default:
                fragment = this.fragment;
                fragment.getGlobalState().getSettings().tracing.setValue(Boolean.FALSE);
                // A start time of 0 goes with the off state.
                fragment.getGlobalState().getSettings().tracingStart.setLong(0L);
                fragment.updateViews();
                return;
        }
    }
}
