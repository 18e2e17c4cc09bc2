package app.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * The app's debug log: while enabled (the log-buffer setting) each line goes to logcat and to a
 * bounded in-memory buffer that the debug-log tab and the crash report show.
 */
public final class Logger {
    public static final int MAX_LINES = 1000;

    public final ArrayDeque<String> logTextBuffer = new ArrayDeque<>();
    /**
     * SimpleDateFormat is not thread-safe. It is only used inside the synchronized log().
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT);
    /**
     * This is volatile so the is* checks see a change made on another thread without taking the
     * lock.
     */
    public volatile boolean enabled;

    public synchronized void log(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.d("GLIMPSE:" + tag, message);
        // The oldest line is dropped first, so the buffer never holds more than MAX_LINES (1000)
        // lines.
        if (logTextBuffer.size() >= MAX_LINES) {
            logTextBuffer.removeFirst();
        }
        logTextBuffer.addLast(timeFormat.format(new Date()) + " " + tag + ": " + message);
    }

    public void debug(String tag, String message) {
        log(tag, message);
    }

    public void i(String tag, String message) {
        log(tag, message);
    }

    public void write(String tag, String message) {
        log(tag, message);
    }

    public void error(String tag, String message) {
        // Errors always reach logcat, even while disabled. The buffered copy, with the ERROR
        // prefix, is kept only while enabled.
        Log.e("GLIMPSE:" + tag, message);
        log(tag, "ERROR " + message);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * All three checks report the same single flag.
     */
    public boolean isVerbose() {
        return enabled;
    }

    public boolean isDebug() {
        return enabled;
    }

    public boolean initialized() {
        return true;
    }

    /** The buffer as one text, a line each. */
    public synchronized String getLog() {
        StringBuilder text = new StringBuilder();
        for (String line : logTextBuffer) {
            text.append(line).append('\n');
        }
        return text.toString();
    }

    public synchronized void clear() {
        logTextBuffer.clear();
    }
}
