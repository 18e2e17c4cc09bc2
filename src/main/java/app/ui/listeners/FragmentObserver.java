/*
 * Observes a live value for one of four fragments, with the action code choosing the fragment and
 * how the value is read. Code 0 refreshes main settings on a service status change, and code 1
 * shows or hides the activity's center button from a Boolean. Code 2 drives a self-test countdown
 * from a Long, and any other code refreshes the status list. The stored fragment must be the type
 * the code expects, since each branch casts it.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;

import app.status.ServiceStatus;
import app.ui.navigation.BaseFragmentActivity;
import binding.SelfTestBinding;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import de.rallero.glimpse.ui.fragments.MainSettingsFragment;
import de.rallero.glimpse.ui.fragments.SelectAppsFragment;
import de.rallero.glimpse.ui.fragments.SelfTestFragment;
import de.rallero.glimpse.ui.fragments.StatusFragment;

import java.util.List;

public final class FragmentObserver implements Observer<Object>
{

    /**
     * Chooses the branch in onChanged, and so the fragment and value types that the branch
     * expects.
     */
    public final int  action;
    public final Fragment  fragment;

    public FragmentObserver(int i, Fragment o)
    {
        action = i;
        fragment = o;
    }


    @Override
    public final void onChanged(Object obj)
    {
        switch(action)
        {
            case 0:
            {
                var fragment = (MainSettingsFragment) this.fragment;
                // A null status throws here, so preferences are refreshed only for a real value.
                Intrinsics.checkNotNullParameter((ServiceStatus) obj, "it");
                fragment.refreshPreferences();
                return;
            }

            case 1:
            {
                var fragment = (SelectAppsFragment) this.fragment;
                var isVisible = (Boolean) obj;

                FragmentActivity activity = fragment.getActivity();
                BaseFragmentActivity baseFragmentActivity;
                if(activity instanceof BaseFragmentActivity)
                    baseFragmentActivity = (BaseFragmentActivity) activity;
                else
                    baseFragmentActivity = null;

                // Without a BaseFragmentActivity there is no center button to change, so the value
                // is ignored.
                if(baseFragmentActivity == null)
                    return;

                if(!isVisible)
                {
                    View view = baseFragmentActivity.centerButton;
                    if (view != null)
                    {
                        view.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if(!isVisible)
                        throw new NoWhenBranchMatchedException();

                    // A true value hands the button back to the activity's bindCenterButton
                    // instead of only changing its visibility.
                    baseFragmentActivity.bindCenterButton();
                }
                return;
            }

            case 2:
            {
                var fragment = (SelfTestFragment) this.fragment;
                long count = (Long) obj;

                Animator animator = fragment.animator;
                if(animator == null)
                {
                    // An animator that was never set throws Kotlin's uninitialized-property error.
                    Intrinsics.throwUninitializedPropertyAccessException("animator");
                    throw null;
                }

                // A running animation is ended first, so the animation for each new count starts
                // from the beginning.
                if(animator.isRunning())
                {
                    Animator animator2 = fragment.animator;
                    if (animator2 == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("animator");
                        throw null;
                    }
                    animator2.end();
                }
                // Counts above zero show the number and restart the animation; zero or below ends
                // the countdown. For example, 3, 2 and 1 each animate, and 0 reveals the action
                // button and hides the number.
                if(count > 0)
                {
                    SelfTestBinding binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    binding.progressText.setText(String.valueOf(count));

                    Animator animator3 = fragment.animator;
                    if(animator3 == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("animator");
                        throw null;
                    }
                    animator3.start();
                }
                else
                {
                    SelfTestBinding binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    binding.actionButton.setVisibility(View.VISIBLE);
                    SelfTestBinding binding2 = fragment.getBinding();
                    Intrinsics.checkNotNull(binding2);
                    binding2.progressText.setVisibility(View.INVISIBLE);
                }

                return;
            }

            default:
                StatusFragment fragment = (StatusFragment) this.fragment;
                List list = (List) obj;
                // The list itself is not read; any change just triggers a full refresh of the
                // items.
                fragment.refreshItems();
                return;
        }
    }

}
