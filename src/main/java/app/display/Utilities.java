package app.display;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class Utilities {
    private Utilities() {
    }

    /** The whole screen, in pixels. */
    public static Rect getScreenRect(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The origin is at 0,0. For example, a 1080 by 2340 display gives Rect(0, 0, 1080, 2340).
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }
}
