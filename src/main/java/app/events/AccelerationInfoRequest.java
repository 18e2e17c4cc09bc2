package app.events;

import app.glimpse.util.TaggedPair;

/** Payload of REQUEST/RELEASE_ACCELERATION_INFO. */
public final class AccelerationInfoRequest extends TaggedPair {
    public AccelerationInfoRequest(int tag) {
        // TaggedPair keeps the tag. This class adds no fields.
        super(tag);
    }
}
