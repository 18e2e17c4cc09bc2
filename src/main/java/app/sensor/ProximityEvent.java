package app.sensor;

import app.glimpse.util.TaggedPair;

/** A proximity reading: distance and the sensor's maximum range in cm, timestamp in ns. */
public final class ProximityEvent extends TaggedPair {
    public final float distance;
    public final long timestamp;
    public final float maximumRange;

    /**
     * The values are kept as given, with no unit conversion.
     */
    public ProximityEvent(float distance, long timestamp, float maximumRange) {
        super(0);
        this.distance = distance;
        this.timestamp = timestamp;
        this.maximumRange = maximumRange;
    }
}
