package localization

import android.content.Context
import android.text.format.DateFormat
import i18n.LocaleUtils
import java.text.DateFormatSymbols
import java.util.Calendar

/** Texts of the quiet times: a time of day and a set of weekdays. */
object TimeFormatting {

    /** A minute of the day (0..1439) as a time, in 12 or 24 hours as the system is set. */
    @JvmStatic
    fun formatTime(context: Context, minuteOfDay: Int): String {
        // Only hour and minute are set; the date stays today's, which the time format does not
        // show.
        val time = Calendar.getInstance()
        time.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60)
        time.set(Calendar.MINUTE, minuteOfDay % 60)
        return DateFormat.getTimeFormat(context).format(time.time)
    }

    /**
     * The short names of the days whose bit is set (bit n = weekday n, Sunday being 0), from the
     * locale's first day of the week on.
     */
    @JvmStatic
    fun formatDays(context: Context, days: Int): String {
        val locale = LocaleUtils.fromConfiguration(context.resources.configuration)
        val names = DateFormatSymbols.getInstance(locale).shortWeekdays
        val firstDay = Calendar.getInstance(locale).firstDayOfWeek - 1
        // Example: Monday first (firstDayOfWeek 2) gives firstDay 1, so the order is 1..6, then 0.
        // names is indexed from Calendar.SUNDAY = 1, hence it + 1.
        return (0 until 7).map { (firstDay + it) % 7 }
            .filter { days and (1 shl it) != 0 }
            .joinToString(", ") { names[it + 1] }
    }
}
