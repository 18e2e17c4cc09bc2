/*
 * Turns messages sent to a ScreenOffActivity's handler into the end of that activity, logging each
 * outcome. Messages 1 (emergency timeout) and 2 (cancel, sent on a double tap) call
 * ScreenOffActivity.cancelScreenOff before finishing. Message 3 (stop, sent by the finish
 * broadcast) only finishes. Other message codes do nothing, and so does any type but 0.
 */
package glimpse.screen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.settings2.GlobalState;

import de.rallero.glimpse.service.activity.ScreenOffActivity;

/**
 * type selects target: 0 ScreenOffActivity.
 */
public final class GlimpseHandler extends Handler {
    /**
     * Only the constructor sets this, always to 0, so only the ScreenOffActivity branch runs.
     */
    public final int type;
    public Object target;
@Override public final void handleMessage(Message message) {
        switch (this.type) {
            case 0: {
                ScreenOffActivity screenOffActivity = (ScreenOffActivity)this.target;
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what == 3) {
                            GlobalState.getInstance().holder.log("SOA", "stop");
                            screenOffActivity.finish();
                        }
                    } else {
                        GlobalState.getInstance().holder.log("SOA", "cancel");
                        ScreenOffActivity.cancelScreenOff(screenOffActivity);
                        screenOffActivity.finish();
                    }
                } else {
                    GlobalState.getInstance().holder.log("SOA", "unexpected emergency timeout");
                    ScreenOffActivity.cancelScreenOff(screenOffActivity);
                    screenOffActivity.finish();
                }
                return;
            }
            default:
                return;
        }
    }
    public GlimpseHandler(ScreenOffActivity screenOffActivity, Looper looper) {
        // Messages are delivered on the given looper; the null callback leaves every message to
        // handleMessage.
        super(looper, null);
        this.type = 0;
        this.target = screenOffActivity;
    }
}
