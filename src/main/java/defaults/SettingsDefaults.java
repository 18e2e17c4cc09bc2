package defaults;

import androidx.preference.PreferenceScreen;

import app.core.ServiceControlReceiver;
import app.settings.AppSettings;
import app.settings2.GlobalState;

import i18n.LocaleUtils;

/**
 * Checks of the settings screens against the stored settings.
 */
public final class SettingsDefaults {

    private SettingsDefaults() {
    }

    /**
     * Whether the language setting names another locale than the one the texts are shown in (it
     * was changed, or imported, while the screen was hidden).
     */
    public static boolean needsRefresh(AppSettings settings, PreferenceScreen screen) {
        // The screen is not consulted; only the stored language decides.
        return LocaleUtils.hasLanguageChanged(settings.language.getString());
    }

    /** The main switch, as the settings home's switch sets it. */
    public static void setServerEnabled(GlobalState globalState, boolean enabled) {
        // A new receiver for each call; nothing is kept between calls.
        new ServiceControlReceiver(globalState).applyMainSwitch(enabled);
    }

    /** Reads the settings again and applies them, the language included. */
    public static void refresh() {
        // Uses the global state, not an instance passed in.
        GlobalState.getGlobalState().reload();
    }
}
