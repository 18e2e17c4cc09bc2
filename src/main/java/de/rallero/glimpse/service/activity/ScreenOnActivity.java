package de.rallero.glimpse.service.activity;

import de.rallero.glimpse.R;

import lockscreen.WindowHelper;

import H.a_2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.WindowManager;

import platform.FeatureFlags;

public class ScreenOnActivity extends Activity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Posted once the window is attached; startTime records when, for the runnable to measure
     * against.
     */
    public final a_2 wakeRunnable = new a_2(this, 1);
    public long startTime;
    public Handler handler;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTime = SystemClock.elapsedRealtime();

        handler = new Handler(this.getMainLooper());
        handler.post(wakeRunnable);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Newer platforms use the activity-level lock screen calls; older ones rely on the
        // equivalent window flags, including turning the screen on.
        if (FeatureFlags.supportsShowWhenLocked) {
            WindowHelper.showOverLockScreen(this);
            WindowHelper.dismissKeyguard(this);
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
