package callbacks;

import app.settings2.GlobalState;
import app.settings2.PrefsChangeDebouncer;

/**
 * The settings reload that PrefsChangeDebouncer posts (kind 4): it clears the debouncer's flag
 * first, so a change during the reload schedules another one.
 */
public final class DeferredCallback implements Runnable {
    public final Object owner;
    public final int kind;

    public DeferredCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((PrefsChangeDebouncer) owner).scheduled.set(false);
        GlobalState.getInstance().reload();
    }
}
