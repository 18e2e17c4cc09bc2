package util;

import android.content.Context;

import de.rallero.glimpse.R;

/**
 * Durations as text for the user, such as "5 seconds".
 */
public final class DurationFormat {
    /** The plural texts by unit: 0 seconds, the one unit the app formats. */
    private static final int[] UNITS = {R.plurals.duration_seconds};

    private DurationFormat() {
    }

    public static String format(Context context, long value, int unit) {
        int count = (int) value;
        return context.getResources().getQuantityString(UNITS[unit], count, count);
    }
}
