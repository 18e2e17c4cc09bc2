package crash;

import de.rallero.glimpse.App;

/**
 * The default uncaught-exception handler: posts the crash notification, then hands the exception
 * on to the handler that was installed before (which ends the process).
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final App app;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(App app) {
        this.app = app;
        // Read once at construction, so a default handler installed after this point is never
        // chained to.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // The finally passes the exception on even when posting the notification throws.
            App.showCrashNotification(app, throwable);
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
