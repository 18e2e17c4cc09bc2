/*
 * Shows an accessibility-permission card whose severity is recomputed from settings whenever it is
 * asked for. updateState sets urgent when the screen-off method is 4 with the extras option on. It
 * sets warning when warningPref is on, or when FeatureFlags.isSdk29OrLater and
 * FeatureFlags.isSamsung() both hold. getSeverity and shouldShow call it before reading the flags.
 * The card shows only while accessibility is not granted and at least one flag is set.
 */
package app.status;

import java.util.Iterator;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import app.build.FeatureFlags;
import app.permission.PermissionDefs;
import app.preference.BooleanPref;
import app.settings.PreferenceDefaults;
import app.settings2.GlobalState;
import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.activities.MainActivity;

public final class CheckCard extends Notice {
    public boolean warning;

    public boolean urgent;
    public final GlobalState state;
    public boolean visible = true;

    public final boolean dismissible;

    public final void updateState() {
        GlobalState t = this.state;
        boolean bl = false;
        if (t.getSettings().screenOffMethod.intValue() == 4 && t.getSettings().extrasOption.getValue()) {
            bl = true;
        }

        this.urgent = bl;
        // For example, with warningPref off but both FeatureFlags checks true, warning is still
        // true.
        this.warning = this.state.getSettings().warningPref.getValue() != false || FeatureFlags.isSdk29OrLater && FeatureFlags.isSamsung();
    }

    @Override
    public final boolean isDismissible() {
        return this.dismissible;
    }

    @Override
    public final boolean showStackBadge() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return this.visible;
    }

    @Override
    public final NoticeSeverity getSeverity() {
        this.updateState();
        // Urgent wins when both flags are set; with neither flag set the severity is None.
        if (this.urgent) {
            return NoticeSeverity.Urgent;
        }
        if (this.warning) {
            return NoticeSeverity.Warning;
        }
        return NoticeSeverity.None;
    }

    @Override
    public final boolean shouldShow() {
        // The permission check runs first, so once accessibility is granted the flags are not
        // refreshed here.
        if (!PermissionDefs.accessibility.isGranted(App.context)) {
            this.updateState();
            if (this.urgent || this.warning) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void startExternalEvent(AppCompatActivity activity) {
        PermissionDefs.accessibility.request(activity, false);
    }

    @Override
    public final void onSecondaryAction(AppCompatActivity activity) {
        // Switches every BooleanPref in the lazy defaults list off.
        Iterator itr = ((List) PreferenceDefaults.lazyDefaults.getValue()).iterator();
        while (itr.hasNext()) {
            ((BooleanPref) itr.next()).setValue(Boolean.FALSE);
        }
        // Only a MainActivity then rebuilds its cards from its service and root view model; from
        // any other activity only the preferences change.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity)activity : null;
        if (mainActivity != null) {
            mainActivity.getStateHolder().buildCards(mainActivity.getService(), mainActivity.getRootViewModel());
        }
    }

    @Override
    public final void setEnabled(boolean bl) {
        this.visible = bl;
    }

    public CheckCard(GlobalState globalState, CharSequence description, CharSequence detail, CharSequence prompt) {
        super(NoticeSeverity.None, 2131886376, description, detail, prompt, 2131886336, 2131886281);
        this.state = globalState;
        this.dismissible = true;
    }
}
