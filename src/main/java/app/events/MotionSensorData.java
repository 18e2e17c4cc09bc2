package app.events;

import app.glimpse.util.TaggedPair;

/** Payload of MOVED: the threshold that was exceeded and the sensor values. */
public final class MotionSensorData extends TaggedPair {
    /**
     * The sender sets both fields after construction. data stays null until then.
     */
    public float value;
    public float[] data;

    public MotionSensorData() {
        super(0);
    }
}
