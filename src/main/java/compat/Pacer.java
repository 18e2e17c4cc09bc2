package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import de.rallero.glimpse.ui.activities.MainActivity;

/**
 * Paces the main window's refresh: a pulse sends one refresh broadcast (MainActivity.REFRESH_ACTION)
 * after a delay, so the window checks the service again once it had time to bind.
 */
public final class Pacer {
    private final Context context;

    public Pacer(Context context) {
        this.context = context;
    }

    public void pulse(long delayMillis) {
        // Each pulse posts its own broadcast; a later pulse does not replace an earlier one.
        new Handler(Looper.getMainLooper()).postDelayed(() -> context.sendBroadcast(
                new Intent(MainActivity.REFRESH_ACTION).setPackage(context.getPackageName())), delayMillis);
    }
}
