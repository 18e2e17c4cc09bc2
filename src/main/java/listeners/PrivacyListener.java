package listeners;

/** Re-reads the privacy setting (hide sensitive content) and the do-not-disturb state. */
public interface PrivacyListener {
    /**
     * Called when the setting or the do-not-disturb state may have changed.
     */
    void refreshPrivacySetting();
}
