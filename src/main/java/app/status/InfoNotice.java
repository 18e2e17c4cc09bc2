/*
 * Holds three informational notices, with the constructor's parameter type choosing the mode.
 * String gives mode 0, SpannableString gives mode 1, and any other CharSequence gives mode 2. Mode
 * 0 is shown while the extras feature is on and the extras option is off. Mode 1 is shown while
 * the app's configured language is supported but poorly covered. Mode 2 is shown while a custom
 * timeout or the proximity preference is on. Actions open the matching MainActivity settings
 * screen, keyed to the preference involved.
 */
package app.status;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableString;

import androidx.appcompat.app.AppCompatActivity;

import app.settings2.GlobalState;

import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.activities.MainActivity;
import de.rallero.glimpse.ui.fragments.ExtrasSettingsFragment;
import de.rallero.glimpse.ui.fragments.LockscreenSettingsFragment;
import de.rallero.glimpse.ui.fragments.PocketSettingsFragment;

import app.build.FeatureFlags;

import java.util.Locale;
import java.util.Objects;

import i18n.LanguageCodes;
import i18n.LocaleUtils;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Reflection;

public final class InfoNotice extends Notice {

    public final int mode;

    public InfoNotice(GlobalState globalState, CharSequence sequence) {
        // Mask 90 sets bits 2 and 8, so the icon is 0 and the summary is null; the action text is
        // kept.
        super(NoticeSeverity.Info, 0, sequence, null, 2131886326, 90);
        this.mode = 2;
        this.app = globalState;
    }

    public InfoNotice(GlobalState globalState, String str) {
        // Same mask of 90 as mode 2, so this mode also has no icon and no summary.
        super(NoticeSeverity.Info, 0, str, null, 2131886326, 90);
        this.mode = 0;
        this.app = globalState;
    }

    public InfoNotice(GlobalState globalState, SpannableString string) {
        // Mask 88 sets only bit 8 of those Notice tests, so this icon and action text survive and
        // the summary is dropped.
        super(NoticeSeverity.Info, 2131886650, string, null, 2131886652, 88);
        this.mode = 1;
        this.app = globalState;
    }

    @Override
    public boolean isActionable() {
        switch (this.mode) {
            case 0:
                break;
        }
        // No mode reports itself actionable.
        return false;
    }

    @Override
    public boolean isChecked() {
        switch (this.mode) {
            case 0:
                break;
        }
        return this.checked;
    }

    @Override
    public boolean isShown() {
        GlobalState app = this.app;
        switch (this.mode) {
            case 0:
                // True only when FeatureFlags.extrasEnabled is on and the extras option reads
                // false.
                return (app.settings().extrasOption.get().booleanValue() || !FeatureFlags.extrasEnabled) ? false : true;
            case 1: {
                Locale defaultLocale = LocaleUtils.currentLocale;
                Context appContext = App.appContext;
                Configuration configuration = appContext.getResources().getConfiguration();
                // Shown only when the language is one of the supported codes and its coverage is
                // under 0.75; a language that is not found gives a negative index and hides the
                // notice.
                int index = ArraysKt.indexOf(LanguageCodes.SUPPORTED, LocaleUtils.fromConfiguration(configuration).getLanguage());
                // For example, a coverage of 0.6 at the found index shows the notice, while
                // exactly 0.75 does not.
                return (index < 0 || index >= LanguageCodes.SUPPORTED.length || !(LanguageCodes.coverage[index] < 0.75d)) ? false : true;
            }
            default:
                // Shown if either the custom timeout or the proximity preference is enabled.
                return (!app.settings().customTimeoutEnabled.get().booleanValue() && !app.settings().proximityPref.get().booleanValue()) ? false : true;
        }
    }

    @Override
    public void onAction(AppCompatActivity activity) {
        switch (this.mode) {
            case 0: {
                // When the activity is not a MainActivity, the action does nothing.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    String fragmentName = Reflection.getOrCreateKotlinClass(ExtrasSettingsFragment.class).getQualifiedName();
                    Objects.requireNonNull(fragmentName);
                    mainActivity.launchTask(fragmentName, this.app.settings().extrasOption.key);
                }
                return;
            }
            case 1: {
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    // Mode 1 opens the same extras settings screen, but keyed to the language
                    // preference.
                    String fragmentName = Reflection.getOrCreateKotlinClass(ExtrasSettingsFragment.class).getQualifiedName();
                    Objects.requireNonNull(fragmentName);
                    mainActivity.launchTask(fragmentName, this.app.settings().language.key);
                }
                return;
            }
            default:
                break;
        }
        // Mode 2 falls through to here and can launch two screens in turn: pocket settings when
        // proximity is on, then lockscreen settings when the custom timeout is on.
        GlobalState app = this.app;
        MainActivity mainActivity = null;
        if (app.settings().proximityPref.get().booleanValue()) {
            MainActivity pocketActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
            if (pocketActivity != null) {
                String fragmentName = Reflection.getOrCreateKotlinClass(PocketSettingsFragment.class).getQualifiedName();
                Objects.requireNonNull(fragmentName);
                pocketActivity.launchTask(fragmentName, app.settings().proximityPref.key);
            }
        }
        if (app.settings().customTimeoutEnabled.get().booleanValue()) {
            if (activity instanceof MainActivity) {
                mainActivity = (MainActivity) activity;
            }
            if (mainActivity != null) {
                String fragmentName = Reflection.getOrCreateKotlinClass(LockscreenSettingsFragment.class).getQualifiedName();
                Objects.requireNonNull(fragmentName);
                mainActivity.launchTask(fragmentName, app.settings().customTimeoutEnabled.key);
            }
        }
    }

    @Override
    public void setChecked(boolean z) {
        switch (this.mode) {
            case 0:
                this.checked = z;
                return;
            case 1:
                this.checked = z;
                return;
            default:
                this.checked = z;
                return;
        }
    }

    /**
     * Starts true in every mode, and setChecked stores the value whatever the mode.
     */
    public boolean checked = true;
    public final GlobalState app;

}
