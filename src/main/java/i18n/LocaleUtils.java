package i18n;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/** The locale the app shows its texts in, chosen by the language setting. */
public final class LocaleUtils {
    /** The locale GlobalState.applyLocale applied last. */
    public static Locale currentLocale;

    private LocaleUtils() {
    }

    public static Locale systemLocale() {
        return fromConfiguration(Resources.getSystem().getConfiguration());
    }

    public static Locale fromTag(String tag) {
        return Locale.forLanguageTag(tag);
    }

    public static Locale fromConfiguration(Configuration config) {
        // From API 24 the configuration holds a locale list whose first entry is the preferred
        // one; older versions have only the single field.
        return Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
    }

    /** A language tag the setting can hold: empty for the system language, or a well-formed tag. */
    public static boolean isValidTag(String tag) {
        // An ill-formed tag yields a locale with an empty language, so it is refused; null is
        // never valid.
        return tag != null && (tag.isEmpty() || !fromTag(tag).getLanguage().isEmpty());
    }

    /** Whether the language setting (empty for the system's) names another locale than the current one. */
    public static boolean hasLanguageChanged(String language) {
        Locale wanted = TextUtils.isEmpty(language) ? systemLocale() : fromTag(language);
        // While currentLocale is null, equals returns false, so any setting counts as changed.
        return !wanted.equals(currentLocale);
    }
}
