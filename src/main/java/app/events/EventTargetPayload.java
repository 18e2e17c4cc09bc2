package app.events;

import app.glimpse.util.TaggedPair;

/** Payload of REQUEST/RELEASE_PROXIMITY_INFO: target is the requesting class. */
public final class EventTargetPayload extends TaggedPair {
    /**
     * Not final: the sender sets it after the payload is built.
     */
    public Object target;

    public EventTargetPayload(int tag) {
        super(tag);
    }
}
