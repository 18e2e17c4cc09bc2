package i18n;

/** The languages the app can be switched to, as language tags. */
public final class LanguageCodes {
    public static final String[] SUPPORTED = {
            "en", "de", "fr", "es", "it", "nl", "pt", "pt-BR", "pl", "ru", "uk", "cs",
            "sv", "da", "fi", "nb", "tr", "ja", "ko", "zh-CN", "zh-TW", "hu", "el"
    };

    private LanguageCodes() {
    }
}
