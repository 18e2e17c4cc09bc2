/*
 * Runs a refresh or navigation step for a tracing fragment, chosen by the action code. Codes 0 and
 * 1 refresh the fragment's progress display. Codes 2 to 5 and any other code ask the hosting
 * MainActivity to launch a settings fragment by its qualified class name. A preference key is
 * passed along for codes 2 to 4 and none otherwise. TracingClickListener posts this runnable to a
 * view with code 0.
 */
package app.ui.listeners;

import androidx.fragment.app.FragmentActivity;

import de.rallero.glimpse.ui.activities.MainActivity;
import de.rallero.glimpse.ui.fragments.ConditionSettingsFragment;
import de.rallero.glimpse.ui.fragments.ExtrasSettingsFragment;
import de.rallero.glimpse.ui.fragments.QuietTimeSettingsFragment;
import de.rallero.glimpse.ui.fragments.SelectAppsFragment;
import de.rallero.glimpse.ui.fragments.TracingFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class NavigateRunnable implements Runnable
{
    public final TracingFragment fragment;
    /**
     * Selects the step: 0 and 1 update progress, 2 opens extras with the history key, 3 and 4 open
     * conditions with the charging or power-saving key, 5 opens quiet time, and others open app
     * selection.
     */
    public final int action;

    public NavigateRunnable(TracingFragment tracingFragment, int action)
    {
        super();
        this.action = action;
        this.fragment = tracingFragment;
    }


    @Override
    public final void run()
    {
        switch(this.action)
        {
            case 0:
                // Codes 0 and 1 behave the same.
                this.fragment.updateProgress();
                return;

            case 1:
                this.fragment.updateProgress();
                return;

            case 2:
                MainActivity mainActivity = null;
                // getActivity returns null when the fragment is detached, and other activity types
                // lack launchTask; in both cases the run does nothing.
                FragmentActivity a = this.fragment.getActivity();
                if(a instanceof MainActivity)
                {
                    mainActivity = (MainActivity) a;
                }
                if(mainActivity != null)
                {
                    // The target screen is named by its qualified class name; a class without one
                    // makes checkNotNull throw.
                    String fragmentName = Reflection.getOrCreateKotlinClass(ExtrasSettingsFragment.class).getQualifiedName();
                    Intrinsics.checkNotNull(fragmentName);
                    // The key of the trackHistory preference goes along as the second argument.
                    mainActivity.launchTask(fragmentName, this.fragment.getGlobalState().getSettings().trackHistory.key);
                    return;
                }
                return;

            case 3:
                MainActivity mainActivity2 = null;
                FragmentActivity a3 = this.fragment.getActivity();
                if(a3 instanceof MainActivity)
                {
                    mainActivity2 = (MainActivity) a3;
                }
                if(mainActivity2 != null)
                {
                    String fragmentName = Reflection.getOrCreateKotlinClass(ConditionSettingsFragment.class).getQualifiedName();
                    Intrinsics.checkNotNull(fragmentName);
                    // Codes 3 and 4 open the same screen and differ only in the preference key
                    // they pass.
                    mainActivity2.launchTask(fragmentName, this.fragment.getGlobalState().getSettings().onlyWhenCharging.key);
                    return;
                }
                return;

            case 4:
                MainActivity mainActivity3 = null;
                FragmentActivity a5 = this.fragment.getActivity();
                if(a5 instanceof MainActivity)
                {
                    mainActivity3 = (MainActivity) a5;
                }
                if(mainActivity3 != null)
                {
                    String fragmentName = Reflection.getOrCreateKotlinClass(ConditionSettingsFragment.class).getQualifiedName();
                    Intrinsics.checkNotNull(fragmentName);
                    mainActivity3.launchTask(fragmentName, this.fragment.getGlobalState().getSettings().skipWhenPowerSaving.key);
                    return;
                }
                return;

            case 5:
                MainActivity mainActivity4 = null;
                FragmentActivity a7 = this.fragment.getActivity();
                if(a7 instanceof MainActivity)
                {
                    mainActivity4 = (MainActivity) a7;
                }
                if(mainActivity4 != null)
                {
                    String fragmentName = Reflection.getOrCreateKotlinClass(QuietTimeSettingsFragment.class).getQualifiedName();
                    Intrinsics.checkNotNull(fragmentName);
                    // No key is passed here, unlike codes 2 to 4.
                    mainActivity4.launchTask(fragmentName, null);
                    return;
                }
                return;

            default:
                MainActivity mainActivity5 = null;
                FragmentActivity a9 = this.fragment.getActivity();
                if(a9 instanceof MainActivity)
                {
                    mainActivity5 = (MainActivity) a9;
                }
                if(mainActivity5 != null)
                {
                    String fragmentName = Reflection.getOrCreateKotlinClass(SelectAppsFragment.class).getQualifiedName();
                    Intrinsics.checkNotNull(fragmentName);
                    mainActivity5.launchTask(fragmentName, null);
                    return;
                }
                return;
        }
    }
}
