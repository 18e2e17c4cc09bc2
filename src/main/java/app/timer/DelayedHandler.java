package app.timer;

import android.os.Handler;
import android.os.Looper;

/** Runs one task once after a delay on the given looper; scheduling again replaces the pending run. */
public final class DelayedHandler {
    public final Runnable task;
    public final Handler handler;
    private final Runnable fire;
    /** True from schedule until the task ran or was cancelled. */
    public boolean running;

    public DelayedHandler(Runnable task, Looper looper) {
        this.task = task;
        // running is cleared before the task runs, so a task that schedules itself again leaves
        // running true.
        this.fire = () -> {
            running = false;
            task.run();
        };
        this.handler = new Handler(looper);
    }

    public void schedule(long delayMs) {
        // Removing first keeps at most one pending run, so a repeated schedule restarts the delay.
        handler.removeCallbacks(fire);
        running = true;
        handler.postDelayed(fire, delayMs);
    }

    public void start(long delayMs) {
        schedule(delayMs);
    }

    public void cancel() {
        handler.removeCallbacks(fire);
        running = false;
    }
}
