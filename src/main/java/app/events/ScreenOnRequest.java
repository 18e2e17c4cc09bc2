package app.events;

import app.glimpse.util.TaggedPair;

/** Payload of REQUEST_SCREEN_ON: the screen mode whose custom timeout applies next. */
public final class ScreenOnRequest extends TaggedPair {
    public final int screenMode;

    public ScreenOnRequest(int screenMode) {
        super(0);
        // The mode's custom timeout applies to the next screen-on.
        this.screenMode = screenMode;
    }
}
