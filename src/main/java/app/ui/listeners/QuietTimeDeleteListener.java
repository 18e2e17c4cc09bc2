package app.ui.listeners;

import android.content.DialogInterface;

import androidx.preference.PreferenceScreen;

import app.settings.HistoryStore;
import app.settings.ScheduleRule;

import kotlin.jvm.internal.TypeIntrinsics;

import de.rallero.glimpse.ui.fragments.QuietTimeSettingsFragment;
import de.rallero.glimpse.ui.preferences.QuietTimePreference;

public final class QuietTimeDeleteListener implements DialogInterface.OnClickListener
{
    public final QuietTimePreference preference;
    public final PreferenceScreen screen;
    public final QuietTimeSettingsFragment fragment;
    public final ScheduleRule quietTime;

    public QuietTimeDeleteListener(PreferenceScreen preferenceScreen, QuietTimePreference quietTimePreference, QuietTimeSettingsFragment fragment, ScheduleRule rule)
    {
        super();
        this.screen = preferenceScreen;
        this.preference = quietTimePreference;
        this.fragment = fragment;
        this.quietTime = rule;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Only the positive button deletes. The preference leaves the screen first, then the
        // matching rule is dropped from the store and saved.
        if(which == DialogInterface.BUTTON_POSITIVE)
        {
            this.screen.removePreference(this.preference);

            HistoryStore historyStore = this.fragment.getGlobalState().getSettings().historyStore;
            // The stored rule is found by its id, not by reference to this rule.
            ScheduleRule entity = historyStore.find(this.quietTime.id);
            TypeIntrinsics.asMutableCollection(historyStore.rules).remove(entity);
            historyStore.save();
        }
    }
}
