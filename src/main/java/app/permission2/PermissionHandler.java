package app.permission2;

import android.app.Activity;
import android.content.Context;

/**
 * interface to handle permissions
 */
public interface PermissionHandler {

    /**
     * requests required permission
     *
     * @param activity       activity which requests permissions
     * @param showRationale  if true then rationale alert will be shown before asking for permission
     */
    void requestPermission(Activity activity, boolean showRationale);

    /**
     * Checks if required permission granted
     *
     * @param context context to check required permission
     * @return <code>true</code> if permission granted
     */
    boolean isPermissionGranted(Context context);

    /** requestPermission under the name the status cards and screens call. */
    default void request(Activity activity, boolean showRationale) {
        requestPermission(activity, showRationale);
    }

    /** isPermissionGranted under the name the status cards and screens call. */
    default boolean isGranted(Context context) {
        return isPermissionGranted(context);
    }
}
