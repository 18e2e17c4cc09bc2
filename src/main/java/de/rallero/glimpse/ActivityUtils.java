package de.rallero.glimpse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts activities for screens and system settings without failing when no app handles the
 * intent.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Starts the intent's activity from any context (a new task outside an activity).
     * @return false when no activity handles the intent or it may not be started
     */
    public static boolean startActivity(Context context, Intent intent) {
        // Starting from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws. The flag is
        // added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("GLIMPSE", "cannot start " + intent, e);
            return false;
        }
    }
}
