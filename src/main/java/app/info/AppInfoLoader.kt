package app.info

import android.content.Context
import cache.AppCache
import config.AppConfig
import config.PackageConfig
import glimpse.apps.LoadingDone
import glimpse.apps.ValueChanged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Loads the label and icon for the configured package into a shared cache entry, then applies them
 * to the target on the main thread.
 */
class AppInfoLoader(
    private val host: AppHost,
    private val appContext: Context,
    private val config: AppConfig,
    private val target: AppInfoTarget
) {
    suspend operator fun invoke() {
        val cache = host.cache ?: AppCache(appContext).also { host.cache = it }
        // Assumes the config is a PackageConfig; any other AppConfig throws ClassCastException
        // here.
        val entry = cache.getEntry((config as PackageConfig).packageName)
        try {
            // A failed label lookup keeps the previous label rather than aborting, so the icon is
            // still loaded.
            entry.label = entry.applicationInfo.value.loadLabel(entry.packageManager).toString()
        } catch (e: Exception) {
            // label stays as it was
        }
        runBlocking(ValueChanged(entry.labelState, null))
        try {
            entry.icon = entry.applicationInfo.value.loadIcon(entry.packageManager)
        } catch (e: Exception) {
            // icon stays as it was
        }
        runBlocking(ValueChanged(entry.iconState, null))
        // Both values are published before either is marked done.
        runBlocking(LoadingDone(entry.labelState, null))
        runBlocking(LoadingDone(entry.iconState, null))
        withContext(Dispatchers.Main, ApplyAppInfo(target, config, entry, null))
    }
}
