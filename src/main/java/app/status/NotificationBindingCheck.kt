/*
 * Sets the status of the service status model by first checking the notification-listener
 * permission, then polling whether the notification service has an instance. Without permission it
 * reports NotEnabled. Otherwise it reports Running once an instance appears, or NotBound if none
 * appears.
 */
package app.status

import app.permission.PermissionDefs
import de.rallero.glimpse.App
import de.rallero.glimpse.service.receivers.NotificationServiceImpl
import kotlinx.coroutines.delay
import app.settings2.GlobalState

class NotificationBindingCheck(
    private val serviceStatusModel: ServiceStatusViewModel
) {
    // Polls up to 10 times, 200 ms apart, until the notification service is bound
    suspend fun check() {
        if (!PermissionDefs.notificationListener.isGranted(App.appContext)) {
            serviceStatusModel.status.value = ServiceStatus.NotEnabled
            return
        }

        var counter = 0
        while (counter < 10) {
            // The instance is read under the service's own lock, so a bind or unbind on another
            // thread is seen here.
            val isBound = synchronized(NotificationServiceImpl.instanceLock) {
                NotificationServiceImpl.instance !== null
            }
            GlobalState.getGlobalState().logger.log("GSC", "IsBound = $isBound")
            if (isBound) {
                serviceStatusModel.status.value = ServiceStatus.Running
                return
            }
            delay(200)
            counter++
        }
        // Reached after about two seconds (10 checks, 200 ms apart) with the permission granted
        // but no instance.
        serviceStatusModel.status.value = ServiceStatus.NotBound
    }
}
