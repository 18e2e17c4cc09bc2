package logs

import android.os.Build
import app.build.FeatureFlags

/**
 * Puts a log report together: a header naming the app version and the device, then each given
 * section (settings, sensors, log lines, stack trace, ...), separated by blank lines.
 */
object LogComposer {
    @JvmStatic
    fun compose(vararg sections: CharSequence?): CharSequence? {
        // An empty version name shows as "?" so the header never has a gap.
        val report = StringBuilder()
            .append("Glimpse ").append(FeatureFlags.versionName().ifEmpty { "?" })
            .append(" / Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT)
            .append(") / ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
        for (section in sections) {
            // Null and empty sections are skipped, so they add no blank lines.
            if (!section.isNullOrEmpty()) {
                report.append('\n').append(section).append('\n')
            }
        }
        // Never null here, even though the return type allows it.
        return report
    }
}
