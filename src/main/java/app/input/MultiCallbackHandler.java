/*
 * One callback object serves three settings screens, and the interface method being called decides
 * which. An activity result stores or resets the recurrence sound. A preference click adds a new
 * quiet-time rule along with its preference. A popup menu click sets the app-selection title and
 * reloads the selection. Each method casts target to the fragment type it needs, so every instance
 * must be built with the matching fragment.
 */
package app.input;

import app.settings.HistoryStore;
import app.settings.ScheduleRule;
import app.settings2.GlobalState;

import glimpse.apps.SelectAppsViewModel;
import glimpse.apps.LoadSelectionJob;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelKt;
import androidx.preference.Preference;

import de.rallero.glimpse.ui.fragments.QuietTimeSettingsFragment;
import de.rallero.glimpse.ui.fragments.RecurrenceSettingsFragement;
import de.rallero.glimpse.ui.fragments.SelectAppsFragment;
import de.rallero.glimpse.ui.fragments.SettingsFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MultiCallbackHandler implements Preference.OnPreferenceClickListener, ActivityResultCallback<Object>, PopupMenu.OnMenuItemClickListener {

    public final Object target;

    public MultiCallbackHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object value) {

        SettingsFragment fragment = (RecurrenceSettingsFragement) this.target;
        if(value == null) {
            return;
        }
        String p = (String) value;

        // The string "none" resets the stored sound instead of saving it.
        if(p.equals("none"))
        {
            fragment.getGlobalState().getSettings().recurrenceSound.reset();

            return;
        }

        // Any other value is saved through the GlobalState singleton, not through the fragment.
        GlobalState g = GlobalState.getInstance();
        g.getSettings().recurrenceSound.set(p);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        QuietTimeSettingsFragment fragment = (QuietTimeSettingsFragment) this.target;
        HistoryStore quietTimes = fragment.getGlobalState().getSettings().historyStore;

        // The new rule takes a fresh id from the store and is added there before its preference is
        // shown.
        ScheduleRule sched = quietTimes.createRule(quietTimes.newId());
        quietTimes.addRule(sched);

        fragment.addQuietTimePreference(sched);
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        SelectAppsViewModel selectAppsViewModel = ((SelectAppsFragment) target).getViewModel();
        int itemId = item.getItemId();
        selectAppsViewModel.titleState.setValue(itemId);
        // The title is set first, and then the selection is reloaded as a coroutine in the view
        // model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(selectAppsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSelectionJob(selectAppsViewModel, null));
        return true;
    }
}
