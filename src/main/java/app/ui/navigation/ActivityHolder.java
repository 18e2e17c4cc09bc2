package app.ui.navigation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import de.rallero.glimpse.ui.activities.MainActivity;
import de.rallero.glimpse.ui.fragments.MainSettingsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds a reference to the main activity.
 * <p>
 * On each shown fragment it brings the window up to date: the top bar, the tab of the fragment
 * (settings screens belong to the settings tab) and a preference to scroll to, left by
 * MainActivity.launchTask.
 */
public final class ActivityHolder extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Keeps a strong reference, so the holder must not outlive the activity.
     */
    public final MainActivity activity;
    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        activity.updateToolbar();
        activity.updateTabVisibility();
        // The flag is held true while the tab is selected programmatically and cleared once
        // selection ends.
        activity.setSelectingTab(true);
        final String className = (f instanceof PreferenceFragmentCompat)
                ? MainSettingsFragment.class.getSimpleName() : f.getClass().getSimpleName();
        // Select the bottom navigation tab that shows this fragment's class.
        for (Map.Entry<Integer, String> entry : activity.getFragmentsByTab().entrySet()) {
            if (entry.getValue().equals(className)) {
                activity.getBinding().bottomNavigationView.setSelectedItemId(entry.getKey());
                break;
            }
        }
        activity.setSelectingTab(false);

        final String preferenceKey = activity.getPendingPreferenceKey();
        if (preferenceKey != null && f instanceof PreferenceFragmentCompat) {
            // The key is cleared before lookup, so a missing preference is not retried.
            activity.setPendingPreferenceKey(null);
            final PreferenceFragmentCompat settings = (PreferenceFragmentCompat) f;
            final Preference preference = settings.findPreference(preferenceKey);
            final List<Preference> all = new ArrayList<>();
            collect(settings.getPreferenceScreen(), all);
            final int preferenceIndex = all.indexOf(preference);
            final RecyclerView listView = settings.getListView();
            if (preference != null && preferenceIndex >= 0 && listView != null) {
                listView.scrollToPosition(preferenceIndex);
                // A second positioning pass after 600 ms gives the list time to lay out after the
                // first scroll.
                listView.postDelayed(() -> listView.scrollToPosition(preferenceIndex), 600L);
            }
        }
    }

    // The rows of a preference list in order: each group right before its children.
    private static void collect(PreferenceGroup group, List<Preference> out) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            final Preference preference = group.getPreference(i);
            out.add(preference);
            if (preference instanceof PreferenceGroup) {
                collect((PreferenceGroup) preference, out);
            }
        }
    }
}
