package view;

import app.device.ScreenState;

/** Whether the screen shows over the lock screen, as while a notification keeps it lit. */
public abstract class ScreenOverKeyguard {
    public static boolean isActive() {
        ScreenState screen = ScreenState.holder.getScreenState();
        // A lit screen alone is not enough; the keyguard must also be locked.
        return screen.screenOn && screen.keyguardManager.isKeyguardLocked();
    }
}
