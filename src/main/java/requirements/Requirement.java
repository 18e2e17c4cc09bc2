package requirements;

import app.permission.PermissionDefs;
import app.permission2.PermissionHandler;
import app.permission2.PermissionRequester;

/**
 * What the choices of the settings need from the system, bound to them with
 * PreferenceUtils.bindAction.
 */
public final class Requirement {
    /** Hiding the app over the lock screen and the experimental triggers go through the accessibility service. */
    public static final PermissionHandler HIDE_APP = PermissionDefs.accessibility;
    /** Opening the settings from the background needs the overlay permission. */
    public static final PermissionHandler OPEN_SETTINGS = PermissionDefs.overlay;
    /** The system uninstall dialog (ACTION_DELETE) needs REQUEST_DELETE_PACKAGES. */
    public static final PermissionHandler UNINSTALL = new PermissionRequester("android.permission.REQUEST_DELETE_PACKAGES");

    private Requirement() {
    }

    /** Reading the notification sound's title and length needs the audio (storage) permission. */
    public static PermissionHandler getAlertSound() {
        // Fetched on each call rather than held in a field like the other requirements.
        return PermissionDefs.getLazyPermission();
    }
}
