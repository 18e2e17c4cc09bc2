package actions;

import app.permission.PermissionDefs;
import app.permission2.PermissionHandler;

/**
 * What the preferences that turn the screen off need under each screen-off method (the root
 * method's need, the root grant, is checked by app.status.RootNoticeAction).
 */
public final class PermissionActions {
    /** Device admin: the admin must be active. */
    public static final PermissionHandler deviceAdminMethod = PermissionDefs.deviceAdmin;
    /** Black activity: it is started over other apps, which needs the overlay permission. */
    public static final PermissionHandler activityMethod = PermissionDefs.overlay;
    /** Accessibility: the service must be enabled. */
    public static final PermissionHandler accessibilityMethod = PermissionDefs.accessibility;

    /**
     * Not instantiable; only the three static handlers are used, one for each screen-off method.
     */
    private PermissionActions() {
    }
}
