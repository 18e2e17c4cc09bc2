/*
 * Lazily creates one BatteryState and one ScreenState and keeps them in static fields, so every
 * StateHolder instance hands out the same two objects; creation runs under the holder instance's
 * lock.
 */
package app.device;

public final class StateHolder {

    public static final Services holder = new Services();
    public static BatteryState batteryState;
    public static ScreenState screenState;


    public BatteryState getBatteryState() {
        synchronized (this) {
            if (batteryState == null) {
                batteryState = new BatteryState();
            }
        }
        return batteryState;
    }

    public ScreenState getScreenState() {
        synchronized (this) {
            if (screenState == null) {
                screenState = new ScreenState();
            }
        }
        return screenState;
    }
}
