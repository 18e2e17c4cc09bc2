package defaults;

import app.notify.ActiveNotifications;

import java.util.ArrayList;

/** The notification source while nothing is tracked: always empty. */
public final class EmptyNotifications implements ActiveNotifications {
    @Override
    public ArrayList getActiveNotifications2() {
        // A new list on each call, so a caller changing it does not affect later calls.
        return new ArrayList();
    }
}
