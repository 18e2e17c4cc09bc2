/*
 * Shows a black, full-screen window over the lock screen with brightness set to zero, so the
 * device looks switched off while it keeps running. onCreate registers a local receiver for
 * ACTION_FINISH, sets up the window, routes touches on a blank view to a GestureDetector with
 * ScreenOffGestureListener, sets locked on the shared ScreenState and queues handler message 1
 * after a timeout. Back presses and user-leave hints send handler message 2. onDestroy undoes the
 * receiver registration, the pending messages and the locked flag.
 */
package de.rallero.glimpse.service.activity;

import glimpse.screen.GlimpseBroadcastReceiver;
import glimpse.screen.GlimpseHandler;
import glimpse.screen.ScreenOffGestureListener;

import app.events.EventBus;
import app.events.EventType;

import app.device.ScreenState;

import app.screen.ScreenController;

import app.settings2.GlobalState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ScreenOffActivity extends Activity implements View.OnTouchListener {
    /** Sent through the local broadcasts (ScreenController.finishScreenOffActivity) to close it. */
    public static final String ACTION_FINISH = "de.rallero.glimpse.screen.off.finish";

    public LocalBroadcastManager broadcastManager;
    public GlimpseBroadcastReceiver finishReceiver;

    public Window window;
    public GlimpseHandler handler;
    public GestureDetector gestureDetector;
    public boolean registered;

    /**
     * ScreenController.onScreenOffCancelled runs and SCREEN_OFF_CANCELLED is posted with a null
     * payload before finish is called; the locked flag is cleared later, in onDestroy.
     */
    public static void cancelScreenOff(ScreenOffActivity activity) {
        GlobalState.getInstance().logger.log("SOA", "cancel screen off");

        ScreenController.provider.get().getClass();
        ScreenController.onScreenOffCancelled();

        EventBus.instance.post(EventType.SCREEN_OFF_CANCELLED, null);

        activity.finish();
    }

    /** Launches the activity. */
    public static void launch(Context context, int timeoutMs) {
        GlobalState.getInstance().logger.log("SOA", "start");
        Intent intent = new Intent(context, ScreenOffActivity.class);
        // onCreate reads the timeout back under this same extra key, so the two key strings must
        // stay identical.
        intent.putExtra("de.rallero.glimps.extra.timeout", timeoutMs);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this activity, and
        // FLAG_ACTIVITY_NO_USER_ACTION keeps the activity being covered from getting
        // onUserLeaveHint.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        GlobalState.getInstance().logger.log("SOA", "onBackPressed ");
        // Runs after super.onBackPressed, which by default finishes the activity; message 2 is the
        // same one onUserLeaveHint sends.
        Message msg = handler.obtainMessage(2);
        msg.sendToTarget();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        GlobalState.getInstance().logger.log("SOA", "onCreate");
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        finishReceiver = new GlimpseBroadcastReceiver(this, 0);
        // onDestroy unregisters this receiver without a check, so the registration must stay in
        // onCreate.
        broadcastManager.registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));

        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // OR-ing keeps any flags the window already had.
        lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.format = PixelFormat.OPAQUE;
        lp.dimAmount = 1.0f;
        // Zero is the lowest value of the window's 0-to-1 brightness override, and a dimAmount of
        // 1.0 makes everything behind the window fully dark.
        lp.screenBrightness = 0;
        lp.buttonBrightness = 0;

        // userActivityTimeout is hidden, so it is set through reflection
        try {
            Field timeout = lp.getClass().getDeclaredField("userActivityTimeout");
            timeout.setAccessible(true);
            // A timeout of 1 ms; if the field is missing or inaccessible, the error is only logged
            // and setup goes on.
            timeout.set(lp, 1);
        } catch (Exception ex) {
            GlobalState.getInstance().logger.log("SOA", "could not set userActivityTimeout");
        }


        // Changes to the attributes take effect only once they are written back here.
        window.setAttributes(lp);

        // Capture all touches on a blank view
        View view = new FrameLayout(this);
        view.setVisibility(View.VISIBLE);
        view.setBackgroundColor(Color.BLACK);

        setContentView(view);
        view.setOnTouchListener(this);

        ScreenState simulation = ScreenState.holder.getScreenState();
        simulation.logger.logger.log("DL", "screen off simulation started");
        // Display state is compared before and after setting the flag so the change is reported
        // only when it actually changes isScreenActive.
        boolean wasOff = !simulation.isScreenActive();
        // Example: if isScreenActive was true and becomes false once locked is set, wasOff is
        // false and isOff is true, so notifyScreenState(false) is sent; if the result does not
        // change, nothing is reported.
        simulation.locked = true;
        boolean isOff = !simulation.isScreenActive();
        if (isOff != wasOff) {
            ScreenState.notifyScreenState(!isOff);
        }

        gestureDetector = new GestureDetector(this, new ScreenOffGestureListener(this));

        // Handler that finishes this activity after the timeout
        handler = new GlimpseHandler(this, getMainLooper());
        // Falls back to 35000 ms when the launch intent carries no timeout extra.
        int timeout = getIntent().getIntExtra("de.rallero.glimps.extra.timeout", 35000);
        final Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, timeout);
    }

    @Override
    public final void onDestroy() {
        GlobalState.getInstance().logger.log("SOA", "onDestroy");
        super.onDestroy();

        broadcastManager.unregisterReceiver(finishReceiver);
        broadcastManager = null;
        // Clears the pending timeout message, so it cannot reach the handler after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);

        ScreenState simulation = ScreenState.holder.getScreenState();
        simulation.logger.logger.log("DL", "screen off simulation finished");
        boolean wasOff = !simulation.isScreenActive();
        // Mirrors onCreate: a change is reported only if clearing locked changes what
        // isScreenActive returns.
        simulation.locked = false;
        boolean isOff = !simulation.isScreenActive();
        if (isOff != wasOff) {
            ScreenState.notifyScreenState(!isOff);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Applied on every resume rather than once, since the system can clear these UI visibility
        // flags while the activity is in the background.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector's return value tells the view whether the touch was consumed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        GlobalState.getInstance().logger.log("SOA", "onUserLeaveHint");
        Message msg = handler.obtainMessage(2);
        msg.sendToTarget();
    }

    public static final int DEFAULT_FLAG = 0;
}
