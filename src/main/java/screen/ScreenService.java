package screen;

import android.content.Context;

import de.rallero.glimpse.service.activity.ScreenOffActivity;

/** Turns the screen off without any granted access: the simulated screen-off window. */
public abstract class ScreenService {
    public static void lockScreen(Context context) {
        // Needs no granted access, so it works before any permission is given.
        ScreenOffActivity.launch(context, 15000);
    }
}
