/*
 * Describes a notification LED setting: ARGB color, on and off times in milliseconds, and an
 * enabled flag, with equality over all four fields.
 */
package app.notify;

import app.build.FeatureFlags;

public final class LedState {
    /**
     * Not final, so it can be reassigned after the static initializer chooses it.
     */
    public static LedState defaultState;
    public final boolean enabled;
    public final int argb;
    public final int onMillis;
    public final int offMillis;

    static {
        if (FeatureFlags.hasChannels) {
            // -1 is 0xFFFFFFFF, which toString prints as ffffffff, blinking 500 ms on and 2000 ms
            // off.
            defaultState = new LedState(-1, 500, 2000, true);
        } else {
            defaultState = new LedState(0, 0, 0, true);
        }
    }

    public LedState(int argb, int onMillis, int offMillis, boolean enabled) {
        this.enabled = enabled;
        this.argb = argb;
        this.onMillis = onMillis;
        this.offMillis = offMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        // Object.equals is identity, so the same instance matches before any field is compared.
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof LedState) {
            LedState ledState = (LedState) obj;
            if (this.enabled != ledState.enabled) {
                return false;
            }
            if (this.argb != ledState.argb) {
                return false;
            }
            if (this.onMillis != ledState.onMillis) {
                return false;
            }
            if (this.offMillis != ledState.offMillis) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        // Only the color is printed; the timing and enabled fields are left out.
        String hexString = Integer.toHexString(this.argb);
        return "LedState { aRGB = " + hexString + "}";
    }
}
