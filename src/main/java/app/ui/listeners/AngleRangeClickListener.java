/*
 * Handles a click in the raise-to-wake edit screen, with the action code choosing one of two
 * things: clear the fragment's pair of angle ranges, or replace the pair with one parsed from a
 * fixed string. Both paths then post the fragment's update runnable to the first angle view, so
 * the change is shown from that view's message queue. Both also hide the activity's center button
 * when the activity is a BaseFragmentActivity.
 */
package app.ui.listeners;

import android.view.View;

import app.build.AngleRange;
import app.glimpse.util.TaggedPair;
import app.ui.navigation.BaseFragmentActivity;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import de.rallero.glimpse.ui.fragments.RaiseToWakeEditSettingsFragment;

public final class AngleRangeClickListener implements View.OnClickListener
{
    /**
     * Selects the behaviour: 0 clears both ranges and any other value replaces the pair.
     */
    public final int action;
    public final RaiseToWakeEditSettingsFragment fragment;

    public AngleRangeClickListener(RaiseToWakeEditSettingsFragment editFragment, int action)
    {
        super();
        this.action = action;
        this.fragment = editFragment;
    }

    @Override
    public final void onClick(View view)
    {
        var fragment = this.fragment;

        switch (action)
        {
            case 0:

                // Both ranges of the existing pair are edited in place; a null settings pair
                // throws here before anything changes.
                TaggedPair taggedPair = fragment.settings;
                Objects.requireNonNull(taggedPair);
                AngleRange angleRange = (AngleRange) taggedPair.first;
                angleRange.upper = 0;
                angleRange.lower = 0;
                // Zeroing the bounds as well as setting the empty flag leaves none of the old
                // range's values behind.
                angleRange.isEmptyRange = true;

                TaggedPair taggedPair2 = fragment.settings;
                Objects.requireNonNull(taggedPair2);
                AngleRange angleRange2 = (AngleRange) taggedPair2.second;
                angleRange2.upper = 0;
                angleRange2.lower = 0;
                angleRange2.isEmptyRange = true;

                RaiseToWakeEditSettingsFragment.Binding binding = fragment.binding;
                Objects.requireNonNull(binding);
                // Posting rather than calling runs the redraw after this click returns, once both
                // ranges are fully set.
                binding.getAngleView1().post(fragment.updateRunnable);

                BaseFragmentActivity baseFragmentActivity = null;
                FragmentActivity activity = fragment.getActivity();

                if(activity instanceof BaseFragmentActivity)
                {
                    baseFragmentActivity = (BaseFragmentActivity) activity;
                }

                if (baseFragmentActivity != null)
                {
                    View view2 = baseFragmentActivity.centerButton;
                    if(view2 != null)
                    {
                        view2.setVisibility(View.GONE);
                    }
                }
                return;

            default:

                var settings = fragment.getGlobalState().getSettings().raiseToWakeAngles;
                // Throws if the stored raise-to-wake angles are null, before the settings pair is
                // replaced.
                settings.getClass();

                // A new pair object replaces the old one here, unlike the clear branch, which
                // mutates the existing ranges.
                fragment.settings = TaggedPair.parseRanges("-70 -25 -40 40");
                RaiseToWakeEditSettingsFragment.Binding binding2 = fragment.binding;
                Objects.requireNonNull(binding2);
                binding2.getAngleView1().post(fragment.updateRunnable);

                BaseFragmentActivity baseFragmentActivity2 = null;
                FragmentActivity activity2 = fragment.getActivity();
                if(activity2 instanceof BaseFragmentActivity)
                {
                    baseFragmentActivity2 = (BaseFragmentActivity) activity2;
                }

                if (baseFragmentActivity2 != null)
                {
                    View view3 = baseFragmentActivity2.centerButton;
                    if(view3 != null)
                    {
                        view3.setVisibility(View.GONE);
                    }
                }

        }
    }
}
