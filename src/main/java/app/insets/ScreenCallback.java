package app.insets;

import app.screen.ScreenController;

/**
 * A deferred step of the screen control: kind 1 releases the ScreenController's CPU wake lock
 * (posted 500 ms after a wake-up by wake lock).
 */
public final class ScreenCallback implements Runnable {
    public final Object target;
    public final int kind;

    public ScreenCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing. The isHeld check avoids the exception that release() throws for
        // a lock that is no longer held.
        if (kind == 1) {
            ScreenController controller = (ScreenController) target;
            if (controller.cpuWakeLock.isHeld()) {
                controller.cpuWakeLock.release();
            }
        }
    }
}
