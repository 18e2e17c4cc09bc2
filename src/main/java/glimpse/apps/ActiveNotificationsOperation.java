/*
 * Lists the package names of apps that have notifications, as a source for the app selection. With
 * fromService set, it reads the running notification listener directly and takes one name per
 * active notification, so a package with three notifications appears three times. Otherwise it
 * takes whatever NotificationServiceImpl.getActivePackageNames returns.
 */
package glimpse.apps;

import android.service.notification.StatusBarNotification;

import de.rallero.glimpse.service.receivers.NotificationServiceImpl;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;

public final class ActiveNotificationsOperation extends PendingOperation {
    public final boolean fromService;
    public ActiveNotificationsOperation(final boolean fromService) { this.fromService = fromService; }

    @Override
    public final Object load() {
        final String[] packageNames;
        if (fromService) {
            // Holding the lock keeps the instance from changing between the null check and the
            // read of its notifications.
            synchronized (NotificationServiceImpl.instanceLock) {
                if (NotificationServiceImpl.instance == null) {
                    packageNames = new String[0];
                }
                else {
                    final var list = new ArrayList<String>();
                    for (final StatusBarNotification n : NotificationServiceImpl.instance.getActiveNotifications()) {
                        list.add(n.getPackageName());
                    }

                    packageNames = new String[list.size()];
                    list.toArray(packageNames);
                }
            }
        }
        else {
            packageNames = NotificationServiceImpl.getActivePackageNames();
        }

        return ArraysKt.asList(packageNames);
    }
}
