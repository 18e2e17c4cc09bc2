package app.permission;

import C2.k;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import de.rallero.glimpse.App;
import de.rallero.glimpse.ui.activities.MainActivity;

/**
 * Checks condition every intervalMs on this handler's looper. Once it holds, it starts the intent
 * from I2.C_2.z.
 */
public final class ConditionPoller extends Handler implements Runnable {
    public static final int INITIAL_COUNT;
    public final B2.b_2 condition;
    public final int maxAttempts;
    public final long intervalMs;
    public int attempts;

    public ConditionPoller(Looper looper, B2.b_2 condition) {
        super(looper);
        this.condition = condition;
        this.maxAttempts = 60;
        this.intervalMs = 1000L;
    }

    @Override
    public final void run() {
        Context context = App.appContextAlias;
        k.b(context);
        if (!((Boolean) this.condition.invoke(context)).booleanValue()) {
            int i = this.attempts;
            this.attempts = i + 1;
            int i2 = this.maxAttempts;
            // attempts is read before it is incremented, so with maxAttempts 60 the condition is
            // tested up to 61 times, about a minute at 1000 ms. After that polling stops with no
            // result.
            if (i < i2) {
                postDelayed(this, this.intervalMs);
                return;
            }
            return;
        }
        String str = MainActivity.REFRESH_ACTION;
        Intent intentZ = I2.C_2.z(context);
        intentZ.addFlags(268468228);
        android.support.v4.media.session.a_2.w0(context, intentZ);
    }

    static {
        INITIAL_COUNT = 0;
    }
}
