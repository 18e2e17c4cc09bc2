package util;

import android.content.Context;
import android.content.res.Resources;

import de.rallero.glimpse.R;

/**
 * Duration texts such as "1 minute 30 seconds" or "1 min 30 s". Flags: SHORT (1) abbreviates the
 * units, MILLISECONDS (2) takes the value as milliseconds instead of seconds.
 */
public final class DurationFormat {
    public static final int SHORT = 1;
    public static final int MILLISECONDS = 2;

    private DurationFormat() {
    }

    public static String format(Context context, long value, int flags) {
        Resources res = context.getResources();
        boolean shortUnits = (flags & SHORT) != 0;
        if ((flags & MILLISECONDS) != 0) {
            // Whole seconds are shown as seconds, anything else in milliseconds.
            if (value % 1000 != 0) {
                return shortUnits ? res.getString(R.string.duration_milliseconds_short, value)
                        : res.getQuantityString(R.plurals.duration_milliseconds, (int) value, value);
            }
            value /= 1000;
        }
        // For example, 3725 s splits into 1 hour, 2 minutes and 5 seconds; zero parts are left
        // out.
        long hours = value / 3600;
        long minutes = value % 3600 / 60;
        long seconds = value % 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            append(text, shortUnits ? res.getString(R.string.duration_hours_short, hours)
                    : res.getQuantityString(R.plurals.duration_hours, (int) hours, hours));
        }
        if (minutes > 0) {
            append(text, shortUnits ? res.getString(R.string.duration_minutes_short, minutes)
                    : res.getQuantityString(R.plurals.duration_minutes, (int) minutes, minutes));
        }
        // Seconds are also written when nothing else was, so 0 gives "0 seconds" and the text is
        // never empty.
        if (seconds > 0 || text.length() == 0) {
            append(text, shortUnits ? res.getString(R.string.duration_seconds_short, seconds)
                    : res.getQuantityString(R.plurals.duration_seconds, (int) seconds, seconds));
        }
        return text.toString();
    }

    private static void append(StringBuilder text, String part) {
        // The space goes only between parts, never before the first one.
        if (text.length() > 0) {
            text.append(' ');
        }
        text.append(part);
    }
}
