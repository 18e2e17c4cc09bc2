package app.ui.navigation;

import de.rallero.glimpse.ui.activities.MainActivity;

/**
 * Holds a reference to the main activity.
 */
public final class ActivityHolder {
    /**
     * Keeps a strong reference, so the holder must not outlive the activity.
     */
    public final MainActivity activity;
    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
