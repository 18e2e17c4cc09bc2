package i18n;

/** The languages the app can be switched to, as language tags. */
public final class LanguageCodes {
    /**
     * Read by index with coverage below, so both arrays must keep the same length and order.
     */
    public static final String[] SUPPORTED = {
            "en", "de", "fr", "es", "it", "nl", "pt", "pt-BR", "pl", "ru", "uk", "cs",
            "sv", "da", "fi", "nb", "tr", "ja", "ko", "zh-CN", "zh-TW", "hu", "el"
    };

    /** The share of the app's texts translated into each of them; this build has English only. */
    public static final double[] coverage = {
            1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Holds constants only and is never instantiated.
     */
    private LanguageCodes() {
    }
}
