package app.ui;

import android.content.Context;
import android.content.Intent;

import de.rallero.glimpse.ui.activities.MainActivity;

/**
 * Reports a problem the user has to fix (a missing device admin, accessibility service or root
 * grant): the main window refreshes its status, which lists what is missing.
 */
public abstract class ProblemReporter {
    public static void reportProblem(Context context) {
        // setPackage keeps the broadcast inside this app, so only its own receivers get it.
        context.sendBroadcast(new Intent(MainActivity.REFRESH_ACTION).setPackage(context.getPackageName()));
    }
}
