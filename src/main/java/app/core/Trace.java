package app.core;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.notify.NotificationEntry;
import app.settings.AppSettings;
import app.settings2.GlobalState;

import de.rallero.glimpse.R;

import java.util.ArrayList;
import java.util.List;

import schedule.ActivationItem;
import schedule.AppConfig;
import schedule.TraceLog;
import schedule.DelayItem;
import schedule.IgnoreReason;
import schedule.NotificationItem;
import schedule.RecurrenceItem;

/**
 * The trace: while tracing is on (the trace tab's start button, for ten minutes), every decision
 * about a notification or a wake-up is appended to TraceLog.entries, the list the trace tab
 * shows.
 */
public abstract class Trace {
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    public static final long TRACE_MS = 10 * 60 * 1000;

    /** On from the start (settings tracing, tracingStart = start time) for TRACE_MS; then it ends. */
    public static boolean isTracing(GlobalState glob) {
        AppSettings settings = glob.getSettings();
        if (!settings.tracing.getValue()) {
            return false;
        }
        // For example, a trace started at t is still on at t + 600000 ms and off from t + 600001.
        // The setting is switched off here, so an expired trace ends at its next check.
        if (System.currentTimeMillis() > settings.tracingStart.readLongValue() + TRACE_MS) {
            settings.tracing.setValue(false);
            return false;
        }
        return true;
    }

    /** A wait before the screen goes on (proximity, movement, delay); textRes says which. */
    public static void addWait(GlobalState glob, int textRes, IgnoreReason reason) {
        if (isTracing(glob)) {
            add(new DelayItem(System.currentTimeMillis(), textRes, reason));
        }
    }

    /** A decision about waking the screen as a whole. */
    public static void addGlimpse(GlobalState glob, IgnoreReason reason) {
        if (isTracing(glob)) {
            add(new ActivationItem(System.currentTimeMillis(), R.string.trace_source_glimpse, reason));
        }
    }

    /**
     * A decision about one notification; the row shows its app, and its title and text unless
     * sensitive content is to be hidden.
     */
    public static void addNotification(GlobalState glob, NotificationEntry entry, IgnoreReason reason) {
        if (isTracing(glob)) {
            Notification notification = entry.getNotification();
            // Title and text stay null when sensitive content is hidden. The package name is
            // always recorded.
            boolean hide = glob.getSettings().hideSensitiveSetting.getValue();
            CharSequence title = hide ? null : notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = hide ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            add(new NotificationItem(System.currentTimeMillis(), reason, 0,
                    title == null ? null : title.toString(), text == null ? null : text.toString(),
                    entry.getPackageName()));
        }
    }

    /** A reminder for pending notifications. */
    public static void addRecurrence(GlobalState glob, IgnoreReason reason) {
        if (isTracing(glob)) {
            add(new RecurrenceItem(System.currentTimeMillis(), R.string.trace_source_recurrence, reason));
        }
    }

    /** Appends on the main thread, where the trace tab also clears the list. */
    private static void add(AppConfig item) {
        // Each append is queued on the main looper, so appends keep their order and never race the
        // trace tab's clearing.
        new Handler(Looper.getMainLooper()).post(() -> {
            MutableLiveData<List> trace = TraceLog.entries;
            // The list is copied rather than changed in place, so a list already handed to the
            // trace tab never changes under it.
            List items = new ArrayList(trace.getValue());
            items.add(item);
            trace.setValue(items);
        });
    }
}
