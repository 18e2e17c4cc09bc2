/*
 * Hosts a lock-request receiver and locks the screen when unbound; it asks for no accessibility
 * events at all. On connect it registers lockReceiver with the local broadcast manager for the
 * "rq-lock-screen" action, then configures itself with no event types. onDestroy unregisters that
 * receiver. On unbind, when the screen-off method setting selects this service, it locks the
 * screen, but only while ScreenOverKeyguard is active.
 */
package de.rallero.glimpse.service.receivers;

import glimpse.screen.GlimpseBroadcastReceiver;

import screen.ScreenService;

import app.settings2.GlobalState;

import view.ScreenOverKeyguard;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import de.rallero.glimpse.R;

@TargetApi(Build.VERSION_CODES.P)
public class GlimpseAccessibilityService extends AccessibilityService {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Registered in onServiceConnected and unregistered in onDestroy, so those two steps must stay
     * paired.
     */
    public final GlimpseBroadcastReceiver lockReceiver = new GlimpseBroadcastReceiver(this, 1);

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public final void onInterrupt() {
    }

    @Override
    public final synchronized void onServiceConnected() {
        super.onServiceConnected();

        var filter = new IntentFilter();
        filter.addAction("rq-lock-screen");

        // The receiver is registered before setServiceInfo, so lock requests can arrive as soon as
        // the service is connected.
        LocalBroadcastManager.getInstance(this).registerReceiver(lockReceiver, filter);

        var info = new AccessibilityServiceInfo();
        info.flags = AccessibilityServiceInfo.DEFAULT | DEFAULT_FLAGS;
        // With an event type mask of 0 no accessibility events are requested, so the empty
        // onAccessibilityEvent is never meant to do work.
        info.eventTypes = 0;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        info.notificationTimeout = 100;
        this.setServiceInfo(info);
    }

    @Override
    public final synchronized void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(lockReceiver);
        super.onDestroy();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // The superclass result is returned unchanged; the lock check below is only a side effect.
        boolean ret = super.onUnbind(intent);

        GlobalState gs = GlobalState.getInstance();

        // The accessibility method selects this service as the lock path; the screen is locked
        // on unbind only while ScreenOverKeyguard reports an active view.
        if (getString(R.string.screen_off_method_accessibility).equals(gs.getSettings().screenOffMethod.getValue())) {
            if (ScreenOverKeyguard.isActive()) {
                ScreenService.lockScreen(getApplicationContext());
            }
        }

        return ret;
    }
}
