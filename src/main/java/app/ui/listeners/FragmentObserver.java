package app.ui.listeners;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.G_2;

import com.google.android.material.button.MaterialButton;

import app.status.ServiceStatus;
import app.ui.navigation.BaseFragmentActivity;
import app.view.tint.ThemeTintProvider;

import de.rallero.glimpse.ui.fragments.MainSettingsFragment;
import de.rallero.glimpse.ui.fragments.SelectAppsFragment;
import de.rallero.glimpse.ui.fragments.SelfTestFragment;
import de.rallero.glimpse.ui.fragments.StatusFragment;

import java.util.List;

/**
 * One observer is shared by four fragments; action selects both the cast and the reaction, so it
 * must match the fragment given.
 */
public final class FragmentObserver implements G_2
{

    public final int  action;
    public final e0.y_2  fragment;

    public FragmentObserver(int i, e0.y_2 o)
    {
        action = i;
        fragment = o;
    }


    @Override
    public final void a(Object obj)
    {
        switch(action)
        {
            case 0:
            {
                var fragment = (MainSettingsFragment) this.fragment;
                // Any service status change just refreshes the preference list; the value is only
                // checked for null.
                C2.k.e("it", (ServiceStatus) obj);
                fragment.refreshPreferences();
                return;
            }

            case 1:
            {
                var fragment = (SelectAppsFragment) this.fragment;
                var isVisible = (Boolean) obj;

                j.m_2 activity = fragment.s();
                BaseFragmentActivity baseFragmentActivity;
                if(activity instanceof BaseFragmentActivity)
                    baseFragmentActivity = (BaseFragmentActivity) activity;
                else
                    baseFragmentActivity = null;

                if(baseFragmentActivity == null)
                    return;

                // Hidden hides the center button and visible rebinds it. Without a
                // BaseFragmentActivity host, nothing happens.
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
                        throw new G3.o_2();

                    baseFragmentActivity.bindCenterButton();
                }
                return;
            }

            case 2:
            {
                var fragment = (SelfTestFragment) this.fragment;
                long count = (Long) obj;

                // The animator must already exist; a null one fails here instead of being skipped.
                Animator animator = fragment.pulseAnimator;
                if(animator == null)
                {
                    C2.k.i("animator");
                    throw null;
                }

                // A running pulse is ended first, so each new count restarts it from the
                // beginning.
                if(animator.isRunning())
                {
                    Animator animator2 = fragment.pulseAnimator;
                    if (animator2 == null)
                    {
                        C2.k.i("animator");
                        throw null;
                    }
                    animator2.end();
                }
                // A positive count is shown and pulsed; zero or below hides the count and shows
                // the other button instead.
                if(count > 0)
                {
                    ThemeTintProvider binding = fragment.binding;
                    C2.k.b(binding);
                    ((TextView) binding.tonalIds).setText(String.valueOf(count));

                    Animator animator3 = fragment.pulseAnimator;
                    if(animator3 == null)
                    {
                        C2.k.i("animator");
                        throw null;
                    }
                    animator3.start();
                }
                else
                {
                    ThemeTintProvider binding = fragment.binding;
                    C2.k.b(binding);
                    ((MaterialButton) binding.borderedIds).setVisibility(View.VISIBLE);
                    ThemeTintProvider binding2 = fragment.binding;
                    C2.k.b(binding2);
                    ((TextView) binding2.tonalIds).setVisibility(View.INVISIBLE);
                }

                return;
            }

            default:
                StatusFragment fragment = (StatusFragment) this.fragment;
                // The list contents are not read; any change triggers a full refresh.
                List list = (List) obj;
                fragment.refreshItems();
                return;
        }
    }

}
