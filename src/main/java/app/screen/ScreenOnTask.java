package app.screen;

import android.os.SystemClock;

import de.rallero.glimpse.service.activity.ScreenOnActivity;

/**
 * Posted when ScreenOnActivity's window is attached: once the screen had 500 ms to come on (the
 * time ScreenController keeps the CPU up for the start), the activity finishes; the lit screen
 * then stays on under the usual timeouts.
 */
public final class ScreenOnTask implements Runnable {
    public static final long SHOW_MS = 500;

    public final ScreenOnActivity activity;

    public ScreenOnTask(ScreenOnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long shown = SystemClock.elapsedRealtime() - activity.startTime;
        // If run early, the task re-posts itself for the remaining time. For example, 180 ms after
        // start it waits another 320 ms.
        if (shown < SHOW_MS) {
            activity.handler.postDelayed(this, SHOW_MS - shown);
        } else {
            activity.finish();
        }
    }
}
