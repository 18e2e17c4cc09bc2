package app.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

/**
 * Runs one task once after a delay on the given looper, holding a partial wake lock named after
 * the timer while it waits, so the delay also passes while the screen is off and the device would
 * sleep. Scheduling again replaces the pending run.
 */
public final class HandlerTimer {
    public final Runnable task;
    public final Handler handler;
    private final Runnable fire;
    public final PowerManager.WakeLock wakeLock;

    public HandlerTimer(Context context, Runnable task, Looper looper, String name) {
        this.task = task;
        this.handler = new Handler(looper);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, name);
        // Not reference-counted: repeated acquire calls need one release, so the isHeld checks are
        // enough.
        this.wakeLock.setReferenceCounted(false);
        // The lock is released before the task runs, so a task that schedules itself again gets a
        // fresh timed acquire.
        this.fire = () -> {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            task.run();
        };
    }

    public void schedule(long delayMs) {
        handler.removeCallbacks(fire);
        // The lock outlives the delay by a second at most, should the run be late.
        wakeLock.acquire(delayMs + 1000);
        handler.postDelayed(fire, delayMs);
    }

    public void cancel() {
        handler.removeCallbacks(fire);
        // Released only while held, since the timed acquire may already have expired.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
