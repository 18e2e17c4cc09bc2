package logs

import android.content.pm.PackageManager
import android.os.Build
import de.rallero.glimpse.App

/**
 * Puts a log report together: a header naming the app version and the device, then each given
 * section (settings, sensors, log lines, stack trace, ...), separated by blank lines.
 */
object LogComposer {
    @JvmStatic
    fun compose(vararg sections: CharSequence?): CharSequence? {
        val context = App.appContext
        val version = try {
            context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val report = StringBuilder()
            .append("Glimpse ").append(version ?: "?")
            .append(" / Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT)
            .append(") / ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
        for (section in sections) {
            if (!section.isNullOrEmpty()) {
                report.append('\n').append(section).append('\n')
            }
        }
        return report
    }
}
