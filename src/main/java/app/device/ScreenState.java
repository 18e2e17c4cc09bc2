/*
 * Tracks whether the screen is on and whether it is locked, and treats it as active only when it
 * is on and unlocked. setScreenOn compares activity before and after a change and reports only
 * transitions, through notifyScreenState. That method posts SCREEN_ON, plus UNLOCKED when the
 * keyguard is not restricting input; otherwise it clears the alarm's scheduled flag and posts
 * SCREEN_OFF.
 */
package app.device;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import app.screen.ScreenController;

import app.settings2.GlobalState;

import app.events.EventBus;
import app.events.EventType;

import de.rallero.glimpse.App;

public final class ScreenState {

    public static final StateHolder holder = new StateHolder();
    public boolean locked;
    public final GlobalState logger;
    public final KeyguardManager keyguardManager;
    public final DisplayManager displayManager;
    public boolean screenOn;


    public ScreenState() {
        GlobalState gs = GlobalState.getInstance();
        this.logger = gs;
        Context context = App.appContextAlias;
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        // A missing default display counts as off.
        this.screenOn = display != null && display.getState() == Display.STATE_ON;
    }

    public static void notifyScreenState(boolean screenOn) {
        if (screenOn) {
            EventBus bus = EventBus.bus;
            bus.post(EventType.SCREEN_ON);
            // The keyguard is read from the shared instance in StateHolder because this method is
            // static.
            ScreenState s = holder.getScreenState();
            KeyguardManager km = s.keyguardManager;
            if (!km.inKeyguardRestrictedInputMode()) {
                bus.post(EventType.UNLOCKED);
            }
        } else {
            AlarmState.holder.getAlarmState().scheduled = false;
            EventBus.bus.post(EventType.SCREEN_OFF);
        }
    }

    public final boolean isScreenActive() {
        return screenOn && !locked;
    }

    public final void setScreenOn(boolean screenOn) {
        // A locked screen is already inactive, so turning it off causes no transition below; this
        // separate call tells ScreenController about it.
        if (locked && this.screenOn && !screenOn) {
            logger.holder.log("DL", "tell screen tools physical screen is off");
            ScreenController.provider.get();
            ScreenController.onPhysicalScreenOff();
        }
        boolean before = isScreenActive();
        this.screenOn = screenOn;
        boolean after = isScreenActive();
        if (after != before) {
            notifyScreenState(after);
        }
    }
}
