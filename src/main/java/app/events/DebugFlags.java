package app.events;

/**
 * Switch the sensor-info requests that arm the proximity and acceleration sensors. They are on:
 * without them the waits for proximity and movement would get no readings.
 */
public abstract class DebugFlags {
    /**
     * These are compile-time constants, inlined where they are read, so changing one needs its
     * readers recompiled.
     */
    public static final boolean enabled = true;
    public static final boolean proximityInfo = true;
    public static final boolean accelerationInfo = true;
}
