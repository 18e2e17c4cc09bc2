/*
 * Holds what one alert should do; AlertPlayer skips a null sound or a null pattern.
 */
package app.notify;

import android.net.Uri;

public final class AlertRequest {
    public final Uri sound;
    public final long[] vibratePattern;
    public final boolean showGlimpse;

    public AlertRequest(Uri uri, long[] vibratePattern, boolean showGlimpse) {
        this.sound = uri;
        this.vibratePattern = vibratePattern;
        this.showGlimpse = showGlimpse;
    }
}
