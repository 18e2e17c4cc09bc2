package app.sensor;

import java.util.ArrayList;

public abstract class SensorRegistry {
    /**
     * Static and shared process-wide: the sensor types blacklist.txt blocks, read once.
     */
    public static final ArrayList blockedSensorTypes = new ArrayList<>();
    public static boolean blacklistLoaded;
}
