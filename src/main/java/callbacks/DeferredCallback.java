package callbacks;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.settings2.GlobalState;
import app.settings2.PrefsChangeDebouncer;

import java.util.Collections;

import de.rallero.glimpse.service.receivers.GlimpseServiceControl;
import de.rallero.glimpse.ui.activities.MainActivity;

/**
 * A deferred task chosen by kind. Kind 2: ProximityScreenOffTrigger's retry after the gate
 * refused; it replays SCREEN_ON to the trigger alone, which asks the gate again. Kind 4: the
 * settings reload that PrefsChangeDebouncer posts; it clears the debouncer's flag first, so a
 * change during the reload schedules another one, then refreshes the listener and tells the
 * service's parts with PREFERENCES_CHANGED. Kind 12: the main window's refresh (its
 * REFRESH_ACTION broadcast).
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
        // The owner's type depends on kind: EventListener for 2, PrefsChangeDebouncer for 4,
        // MainActivity for 12; a mismatch throws ClassCastException.
        switch (kind) {
            case 2:
                // Only the owner gets this SCREEN_ON; other listeners never see the replay.
                EventBus.instance.dispatch(Collections.singletonList((EventListener) owner),
                        EventType.SCREEN_ON, null);
                return;
            case 4:
                ((PrefsChangeDebouncer) owner).scheduled.set(false);
                GlimpseServiceControl.reloadPrefsNow(GlobalState.getInstance());
                return;
            case 12:
                ((MainActivity) owner).refresh();
                return;
            default:
                // An unknown kind fails when run, not when constructed.
                throw new IllegalStateException("no deferred task of kind " + kind);
        }
    }
}
