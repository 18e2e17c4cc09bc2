package app.input;

import app.activityresult.ResultCallback;
import app.content.CommitContentListener;
import app.coroutines.Coroutines;
import app.gate.GlimpseRequest;
import app.preference.PreferenceClickListener;
import app.settings.HistoryStore;
import app.settings.ScheduleRule;
import app.settings2.GlobalState;
import app.view2.ContentInfoBuilder;
import app.view2.LegacyContentInfoBuilder;
import app.view2.ReceiveContentHelper;
import app.widget.ContentEditText;
import app.widget.MenuItemClickListener;

import glimpse.apps.SelectAppsViewModel;
import glimpse.apps.ShortcutLoader;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelKt;
import androidx.preference.Preference;

import de.rallero.glimpse.ui.fragments.QuietTimeSettingsFragment;
import de.rallero.glimpse.ui.fragments.RecurrenceSettingsFragement;
import de.rallero.glimpse.ui.fragments.SelectAppsFragment;
import de.rallero.glimpse.ui.fragments.SettingsFragment;

/**
 * One object serving several listener interfaces. Each method casts target to the type it expects,
 * so register a handler only for the callback that matches its target's type.
 */
public final class MultiCallbackHandler implements CommitContentListener, PreferenceClickListener, ResultCallback, MenuItemClickListener {

    public final Object target;

    public MultiCallbackHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onRecurrenceSelected(Object value) {

        // The cast runs before the null check, so a wrong target type throws even when value is
        // null.
        SettingsFragment fragment = (RecurrenceSettingsFragement) this.target;
        if(value == null) {
            return;
        }
        String p = (String) value;

        // "none" clears the stored recurrence instead of saving the string.
        if(p.equals("none"))
        {
            fragment.globalState.getSettings().recurrenceSound.reset();

            return;
        }

        GlobalState g = GlobalState.getInstance();
        g.getSettings().recurrenceSound.set(p);
    }

    @Override
    public boolean onQuietTimeClicked(Preference preference) {

        QuietTimeSettingsFragment fragment = (QuietTimeSettingsFragment) this.target;
        HistoryStore quietTimes = fragment.globalState.getSettings().historyStore;

        // The new rule gets a fresh id and is stored before its preference is added to the screen.
        ScheduleRule sched = quietTimes.createRule(quietTimes.newId());
        quietTimes.addRule(sched);

        fragment.addQuietTimePreference(sched);
        return false;
    }

    /**
     * Turns content committed by the IME into a content payload for the view. Returns true only
     * when the receive call returns null, meaning nothing was left unconsumed.
     */
    public boolean commitContentFromIme(GlimpseRequest info, int flags, Bundle opts) {
        ContentEditText view = (ContentEditText) this.target;
        // InputContentInfo is available in API >= 25 using a platform InputContentInfo.
        // Flag 1 asks for read permission on the content URI.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentInfoHandle) info.payload).requestPermission();
            } catch (Exception e2) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() "
                        + "failed", e2);
                // Returning false makes ContentInputConnection fall back to the wrapped
                // connection.
                return false;
            }
            Parcelable rawInfo = (Parcelable) ((InputContentInfoHandle) info.payload).getRawInfo();
            // The bundle is copied so the caller's opts is never modified.
            opts = opts == null ? new Bundle()
                    : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", rawInfo);
        }

        ClipData clip = new ClipData(((InputContentInfoHandle) info.payload).getDescription(),
                new ClipData.Item(((InputContentInfoHandle) info.payload).getContentUri()));
        ContentInfoBuilder payload;
        // API 31 and up build the payload through GlimpseRequest; older versions fill a
        // LegacyContentInfoBuilder. Both branches use the same source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            payload = new GlimpseRequest(clip, 2);
        } else {
            LegacyContentInfoBuilder builder = new LegacyContentInfoBuilder();
            payload = builder;
            builder.clip = clip;
            builder.source = 2;
        }
        payload.setLinkUri(((InputContentInfoHandle) info.payload).getLinkUri());
        payload.setExtras(opts);
        return ReceiveContentHelper.performReceiveContent(view, payload.build()) == null;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {

        SelectAppsViewModel selectAppsViewModel = ((SelectAppsFragment) target).getViewModel();
        int itemId = item.getItemId();
        // The selected item id is stored before the loader starts. The loader runs in
        // viewModelScope, so it is cancelled along with the ViewModel.
        selectAppsViewModel.titleState.setValue(itemId);
        Coroutines.launch(ViewModelKt.getViewModelScope(selectAppsViewModel), null, new ShortcutLoader(selectAppsViewModel, null), 3);
    }
}
