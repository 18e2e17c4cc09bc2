package app.gate;

import schedule.IgnoreReason;

/**
 * Result holder of a NotificationGate check: the gate sets reason to the rule that rejected. The
 * (int, byte) constructor is the all-defaults form, reason starting unset.
 */
public final class GlimpseRequest {
    public IgnoreReason reason;

    /**
     * Both arguments are unused. reason stays null until a gate sets it.
     */
    public GlimpseRequest(int defaults, byte marker) {
    }
}
