package app.device;

import android.content.Context;
import android.hardware.Sensor;

import app.glimpse.util.TaggedPair;

/**
 * The sensors the app uses, one slot each (a TaggedPair of SensorManager and Sensor), or null
 * when the device lacks the sensor or it is blocked.
 */
public final class Sensors {
    public static Sensors instance;

    public final TaggedPair acceleration;
    public final TaggedPair orientation;
    public final TaggedPair motion;
    public final TaggedPair rotation;
    public final TaggedPair proximity;

    public Sensors(Context context) {
        acceleration = slot(context, Sensor.TYPE_ACCELEROMETER);
        // The orientation listeners of the lay-down and interaction triggers read rotation-vector
        // values (SensorManager.getRotationMatrixFromVector).
        orientation = slot(context, Sensor.TYPE_ROTATION_VECTOR);
        motion = slot(context, Sensor.TYPE_SIGNIFICANT_MOTION);
        rotation = slot(context, Sensor.TYPE_ROTATION_VECTOR);
        proximity = slot(context, Sensor.TYPE_PROXIMITY);
    }

    public static TaggedPair slot(Context context, int type) {
        TaggedPair slot = new TaggedPair(context);
        // A slot whose sensor is not allowed is dropped. Callers must treat a null slot as a
        // missing sensor.
        return slot.isSensorAllowed(type) ? slot : null;
    }

    /**
     * Synchronized so that concurrent first calls build one instance. The application context is
     * kept, never an activity's.
     */
    public static synchronized Sensors getHelper(Context context) {
        if (instance == null) {
            instance = new Sensors(context.getApplicationContext());
        }
        return instance;
    }
}
