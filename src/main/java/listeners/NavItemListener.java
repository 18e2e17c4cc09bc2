package listeners;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

import de.rallero.glimpse.ui.activities.MainActivity;

/**
 * Shows the tab the user picks in the main window's bottom navigation. Tabs are top level: the
 * back stack of the previous tab is dropped.
 */
public final class NavItemListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public NavItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final String tab = activity.getFragmentsByTab().get(item.getItemId());
        // A selection made by the window itself (the shown fragment's tab) only marks the item.
        if (activity.getSelectingTab() || tab == null) {
            // An item with no tab is refused: returning false leaves the bar's selection as it
            // was.
            return tab != null;
        }
        activity.showTab(tab);
        // Cleared after the switch, so back does not return into the previous tab's screens.
        activity.getNavigator().backstack.clear();
        return true;
    }
}
