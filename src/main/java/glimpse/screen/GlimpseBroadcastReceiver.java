/*
 * Dispatches broadcasts to one of several kinds of target chosen by the type given at
 * construction, casting target to match. Type and target must therefore agree, or onReceive throws
 * ClassCastException. Type 0 stops a ScreenOffActivity through its handler, and type 1 asks an
 * accessibility service to lock the screen. Type 2 runs a callback on MainActivity's UI thread,
 * and any other type refreshes a NotificationSink.
 */
package glimpse.screen;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notify.NotificationSink;
import app.settings2.GlobalState;

import de.rallero.glimpse.service.activity.ScreenOffActivity;
import de.rallero.glimpse.service.receivers.GlimpseAccessibilityService;
import de.rallero.glimpse.ui.activities.MainActivity;

import callbacks.DeferredCallback;

import kotlin.jvm.internal.Intrinsics;

public final class GlimpseBroadcastReceiver extends BroadcastReceiver {
    /**
     * Fixed at construction; picks the branch of onReceive and so the class target is cast to.
     */
    public final int type;
    public final Object target;
    public GlimpseBroadcastReceiver(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0: {
                ScreenOffActivity screenOffActivity = (ScreenOffActivity)this.target;
                // The registered flag makes the stop happen once: later finish broadcasts find it
                // set and do nothing.
                if (intent.getAction().equals(ScreenOffActivity.ACTION_FINISH) && !screenOffActivity.registered) {
                    screenOffActivity.registered = true;
                    GlobalState.getInstance().holder.log("SOA", "ACTION_STOP");
                    // Message 3 makes GlimpseHandler log stop and finish the activity on the
                    // handler's looper, not inside this receiver.
                    screenOffActivity.handler.obtainMessage(3).sendToTarget();
                }
                return;
            }
            case 1:
                // The constant is on the left, so an intent with a null action is ignored rather
                // than throwing.
                if ("rq-lock-screen".equals(intent.getAction())) {
                    GlimpseAccessibilityService glimpseAccessibilityService = (GlimpseAccessibilityService)this.target;
                    glimpseAccessibilityService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                }
                return;
            case 2: {
                // These checks throw, naming the parameter, if the platform passes null.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                if (Intrinsics.areEqual(MainActivity.REFRESH_ACTION, action)) {
                    Activity activity = (MainActivity)this.target;
                    // runOnUiThread runs the callback at once when already on the UI thread, and
                    // otherwise posts it.
                    activity.runOnUiThread(new DeferredCallback(activity, 12));
                }
                return;
            }
            // Any other type refreshes the notification sink for every intent, whatever its action.
            default:
                ((NotificationSink)this.target).refresh();
                return;
        }
    }
}
