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
    void request(Activity activity, boolean showRationale);

    /**
     * Checks if required permission granted
     *
     * @param context context to check required permission
     * @return <code>true</code> if permission granted
     */
    boolean isGranted(Context context);
}
