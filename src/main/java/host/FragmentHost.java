package host;

import android.view.ViewGroup;

/**
 * A window that shows its screens as fragments (BaseFragmentActivity).
 */
public interface FragmentHost {
    /** The window's navigation bar, or null when it has none. */
    ViewGroup getNavigationContainer();
}
