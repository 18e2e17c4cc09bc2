package app.ui.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.settings2.GlobalState;
import de.rallero.glimpse.R;

/**
 * Shows one fragment at a time in the window's container (R.id.fragment) of a
 * BaseFragmentActivity and keeps the back stack of the fragments left behind; BaseFragmentActivity
 * pops that stack on back and saves it with the activity.
 */
public final class Navigator {
    /** Package of the screens, for fragments named by their simple class name. */
    public static final String FRAGMENTS_PACKAGE = "de.rallero.glimpse.ui.fragments.";

    public BaseFragmentActivity activity;
    public GlobalState globalState;
    /**
     * Must be non-null before navigate pushes onto it.
     */
    public ArrayList<BackstackEntry> backstack;
    /**
     * The window's page listener. Only kept: the window registers its fragment lifecycle callbacks
     * itself (MainActivity's backStackCallback), and a second registration would run each of them
     * twice.
     */
    private FragmentManager.FragmentLifecycleCallbacks listener;

    public FragmentManager.FragmentLifecycleCallbacks getListener() {
        return listener;
    }

    public void setListener(FragmentManager.FragmentLifecycleCallbacks listener) {
        this.listener = listener;
    }

    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public Fragment currentFragment() {
        return getFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Shows the fragment of the given class (a simple name means one of the screens), with args as
     * its arguments; the shown one goes on the back stack. The shown class again does nothing.
     */
    public void navigate(String className, Bundle args) {
        final Fragment current = currentFragment();
        // Example: "SelfTestFragment" becomes FRAGMENTS_PACKAGE plus that name; a name containing
        // a dot is used as is.
        final String cls = className.contains(".") ? className : FRAGMENTS_PACKAGE + className;
        // Full class names are compared, so navigating to the shown screen neither pushes it nor
        // recreates it.
        if (current != null && current.getClass().getName().equals(cls)) {
            return;
        }
        if (current != null) {
            // The saved instance state lets a later return restore the screen as it was left.
            backstack.add(new BackstackEntry(current.getClass().getName(),
                    getFragmentManager().saveFragmentInstanceState(current)));
        }
        popBackStackTo(cls, args);
    }

    /** Shows the fragment of the given class without putting the shown one on the back stack. */
    public void popBackStackTo(String className, Bundle args) {
        // Same name rule as navigate, since callers may pass simple names here too.
        final String cls = className.contains(".") ? className : FRAGMENTS_PACKAGE + className;
        final Fragment fragment = getFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), cls);
        // args may be null, which leaves the fragment without arguments.
        fragment.setArguments(args);
        foregroundFrom(currentFragment(), fragment, cls);
    }

    /** Replaces the shown fragment (old, may be null) with the given one. */
    public void foregroundFrom(Fragment old, Fragment fragment, String className) {
        // The leaving fragment hears false before the transaction and the arriving one hears true
        // after commit is requested; commit runs later, so neither view has been swapped yet.
        if (old instanceof ItemActionListener) {
            ((ItemActionListener) old).onStateChanged(activity, false);
        }
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment, fragment, className)
                // the top bar is the new fragment's once it is in place
                .runOnCommit(activity::updateToolbar)
                .commit();
        if (fragment instanceof ItemActionListener) {
            ((ItemActionListener) fragment).onStateChanged(activity, true);
        }
    }
}
