/*
 * Declares a source of active notification entries, with a shared placeholder instance NONE.
 */
package app.notify;

import defaults.EmptyNotifications;

import java.util.ArrayList;

public abstract interface ActiveNotifications {
    public static final EmptyNotifications NONE = new EmptyNotifications();

    public ArrayList getActiveNotifications2();
}
