package app.events;

import app.glimpse.util.TaggedPair;

/**
 * Payload of REQUEST_GLIMPSE (and, as NotificationEvent, of NOTIFICATION): the gate flags to check
 * and the elapsedRealtime before which the screen-on waits.
 */
public class MotionEvent extends TaggedPair {
    public final int flags;
    public final long timestamp;

    public MotionEvent(int flags, long timestamp) {
        super(0);
        // flags selects which gate checks apply. A timestamp already passed means no wait.
        this.flags = flags;
        this.timestamp = timestamp;
    }
}
