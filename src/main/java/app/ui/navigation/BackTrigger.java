package app.ui.navigation;

/**
 * An enum representing the type of back trigger to be used by an
 * activity.
 */
public enum BackTrigger {
    /**
     * Back handled from the back-press callback.
     */
    OnBackPressed,
    /**
     * Back handled when the user leaves the activity.
     */
    OnUserLeaveHint
}
