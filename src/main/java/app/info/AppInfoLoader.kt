/*
 * Loads an app's label and icon for a notification entry, then passes the entry to AppInfoTask on
 * the main thread to fill the view holder. The AppCache is kept on the adapter and shared between
 * loaders, and each load is tried on its own so one failure doesn't block the other.
 */
package app.info

import android.content.Context
import app.glimpse.AppCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import schedule.AppConfig
import schedule.NotificationItem

class AppInfoLoader(
    private val host: TraceAdapter,
    private val appContext: Context,
    private val config: AppConfig,
    private val target: TraceViewHolder
) {
    suspend operator fun invoke() {
        // Stored on the adapter so later loaders reuse this cache instead of building a new one.
        val cache = host.appCache ?: AppCache(appContext).also { host.appCache = it }
        // Assumes the config is a notification entry; any other AppConfig throws
        // ClassCastException here.
        val entry = cache.getAppInfo((config as NotificationItem).id)
        try {
            entry.label = entry.appInfo.value.loadLabel(entry.packageManager).toString()
        } catch (e: Exception) {
            // label stays as it was
        }
        try {
            entry.icon = entry.appInfo.value.loadIcon(entry.packageManager)
        } catch (e: Exception) {
            // icon stays as it was
        }
        // Both states fire even when a load failed, so listeners still run with the previous
        // value.
        entry.labelState.fire()
        entry.iconState.fire()
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, AppInfoTask(target, config, entry, null) as suspend CoroutineScope.() -> Unit)
    }
}
