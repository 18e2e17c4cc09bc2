package app.sensor;

import java.util.ArrayList;

public abstract class SensorRegistry {
    /**
     * Static and shared process-wide; the list holds raw, untyped elements.
     */
    public static final ArrayList listeners = new ArrayList<>();
    public static boolean enabled;
}
