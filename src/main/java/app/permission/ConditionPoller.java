/*
 * Runs itself as a Runnable on its handler's looper. Each run asks the condition using the
 * application context. A false answer counts an attempt and posts the poller again after
 * intervalMs while attempts are still below maxAttempts. A true answer starts MainActivity and
 * ends the polling. watch creates a poller on the main looper and posts the first check.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.permission2.PermissionHandler;
import de.rallero.glimpse.ActivityUtils;
import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.activities.MainActivity;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Checks condition every intervalMs on this handler's looper. Once it holds, it brings
 * MainActivity back in a fresh task.
 */
public final class ConditionPoller extends Handler implements Runnable {
    public static final int INITIAL_COUNT;
    public final Function1<Context, Boolean> condition;
    public final int maxAttempts;
    public final long intervalMs;
    /**
     * Starts at 0 because the constructor never sets it.
     */
    public int attempts;

    public ConditionPoller(Looper looper, Function1<Context, Boolean> condition) {
        super(looper);
        this.condition = condition;
        // Together with the 1000 ms interval, this gives checks at about one-second steps for
        // roughly a minute.
        this.maxAttempts = 60;
        this.intervalMs = 1000L;
    }

    @Override
    public final void run() {
        Context context = App.appContextAlias;
        // Throws NullPointerException if App has no context yet, which ends this poller.
        Objects.requireNonNull(context);
        if (!((Boolean) this.condition.invoke(context)).booleanValue()) {
            // Post-increment: the run that sees 59 still reposts and the run that sees 60 stops,
            // so there are 61 checks after the immediate first one.
            int i = this.attempts;
            this.attempts = i + 1;
            int i2 = this.maxAttempts;
            if (i < i2) {
                postDelayed(this, this.intervalMs);
                return;
            }
            return;
        }
        Intent intentZ = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start from a non-activity context, and CLEAR_TASK drops the
        // activities already in that task.
        intentZ.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        ActivityUtils.startActivity(context, intentZ);
    }

    static {
        INITIAL_COUNT = 0;
    }

    /**
     * Called as a request for the handler's access opens the system screen: polls until the
     * access is granted.
     */
    public static void watch(PermissionHandler handler) {
        ConditionPoller poller = new ConditionPoller(Looper.getMainLooper(), handler::isGranted);
        // post queues the first check without a delay.
        poller.post(poller);
    }
}
