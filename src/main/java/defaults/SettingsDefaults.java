package defaults;

import androidx.preference.PreferenceScreen;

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
        return LocaleUtils.hasLanguageChanged(settings.language.getString());
    }

    /** Reads the settings again and applies them, the language included. */
    public static void refresh() {
        GlobalState.getGlobalState().reload();
    }
}
