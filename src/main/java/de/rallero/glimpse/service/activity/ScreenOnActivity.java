/*
 * Turns the screen on and keeps it on above the lock screen, then hands off to a ScreenOnTask.
 * onCreate sets this up through ScreenOnHelper where FeatureFlags.supportsShowWhenLocked is true
 * and through window flags otherwise. onAttachedToWindow records the start time and posts the task
 * on the main looper.
 */
package de.rallero.glimpse.service.activity;

import de.rallero.glimpse.R;

import app.build.FeatureFlags;
import app.permission.ScreenOnHelper;
import app.screen.ScreenOnTask;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.WindowManager;

public class ScreenOnActivity extends Activity {
    public static final int DEFAULT_FLAG = 0;

    public final ScreenOnTask wakeRunnable = new ScreenOnTask(this);
    public long startTime;
    public Handler handler;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // elapsedRealtime keeps counting during deep sleep, so this start time stays comparable
        // after the device sleeps.
        startTime = SystemClock.elapsedRealtime();

        handler = new Handler(this.getMainLooper());
        // Posting instead of calling directly runs the task after the attach callback has
        // returned.
        handler.post(wakeRunnable);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FeatureFlags.supportsShowWhenLocked) {
            ScreenOnHelper.enableShowWhenLocked(this);
            ScreenOnHelper.enableTurnScreenOn(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        } else {
            int flags = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
            getWindow().addFlags(flags);
        }

        setContentView(R.layout.activity_screen_on);
    }
}
