/*
 * Sets a ScreenOnActivity to show over the lock screen and to turn the screen on, one setting per
 * method.
 */
package app.permission;

import de.rallero.glimpse.service.activity.ScreenOnActivity;

public abstract class ScreenOnHelper {
    public static void enableShowWhenLocked(ScreenOnActivity screenOnActivity) {
        screenOnActivity.setShowWhenLocked(true);
    }

    public static void enableTurnScreenOn(ScreenOnActivity screenOnActivity) {
        screenOnActivity.setTurnScreenOn(true);
    }
}
