/*
 * Keeps a map of notification keys that should alert again, arms a one-shot alarm-clock broadcast
 * while that map is non-empty, and on each firing replays sound, vibration and/or a screen flash
 * for those notifications while counting their remaining repeats down. Everything is driven by bus
 * events through onEvent: one event adds or resets a key, another removes it, new notifications
 * arm the alarm, and another replays the alert and re-arms. Settings are copied into fields by
 * reloadSettings, which runs at construction and on PREFERENCES_CHANGED. The receiver registered
 * in the constructor is unregistered again by dispose.
 */
package app.control;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import app.device.AlarmState;
import app.build.FeatureFlags;
import compat.MiscCompat;
import app.core.EventSource;
import app.events.EventListener;
import app.events.EventType;
import app.events.NotificationEvent;
import app.gate.NotificationGate;
import app.notify.AlertPlayer;
import app.notify.AlertRequest;
import app.notify.NotificationEntry;
import app.notify.NotificationUtils;
import app.settings2.GlobalState;
import app.ui.ProblemReporter;
import app.glimpse.util.TaggedPair;

import de.rallero.glimpse.App;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RecurrenceManager implements EventListener, EventSource {

    public final GlobalState settings;
    public final AlertPlayer notifier;
    public final RecurrenceReceiver receiver = new RecurrenceReceiver(0);
    /**
     * Notification key to repeats left; any entry at all is what lets scheduleAlarm arm the alarm.
     */
    public final HashMap<String, Integer> pending = new HashMap<>();

    /**
     * A single PendingIntent with request code 0, so each setAlarmClock replaces the previous
     * alarm and cancel removes it; FLAG_IMMUTABLE is added only when the API 23 flag is set.
     */
    public final PendingIntent alarmIntent;

    public int maxRepeats;
    /**
     * Milliseconds between alerts, from the interval setting in seconds, e.g. 30 gives 30000.
     */
    public int intervalMs;
    public boolean recurring;

    public RecurrenceManager(GlobalState settings) {
        this.settings = settings;

        Intent intent = new Intent("ACTION_RECURRING");
        alarmIntent = PendingIntent.getBroadcast(App.context, 0, intent,
                FeatureFlags.isSdk23OrLater
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        notifier = new AlertPlayer(settings);

        IntentFilter filter = new IntentFilter("ACTION_RECURRING");
        // Registered with a permission, so only senders holding it can deliver ACTION_RECURRING
        // here (exported for them; the alarm's broadcast is sent as this app, which holds it).
        MiscCompat.registerExportedReceiver(App.context, receiver, filter, "de.rallero.glimpse.permission.alarm");

        reloadSettings();
    }

    @Override
    public void dispose() {
        App.context.unregisterReceiver(receiver);
        notifier.dispose();
    }

    /**
     * Arms one alarm-clock wake at now plus intervalMs, only when the gate allows waking and at
     * least one key is pending. The alarm does not repeat, so the alert path calls this again to
     * chain the next one. A SecurityException from setAlarmClock is handed to ProblemReporter
     * instead of propagating.
     */
    public void scheduleAlarm() {
        if (NotificationGate.canWake(settings, 65519, null) && !pending.isEmpty()) {
            if (settings.holder.isEnabled()) {
                settings.holder.log("RECUR", pending.size() + " pending");
            }

            long wake = System.currentTimeMillis() + intervalMs;

            AlarmState alarms = AlarmState.holder.getAlarmState();
            try {
                alarms.alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(wake, null), alarmIntent);
            } catch (SecurityException e) {
                ProblemReporter.reportProblem(App.context);
            }
        }
    }

    /**
     * Turning recurrence off drops every pending key, while leaving it on resets every key's count
     * to the new maximum, so a changed limit applies at once rather than only to keys added later.
     */
    public void reloadSettings() {
        recurring = settings.getSettings().recurrenceEnabled.getValue();
        maxRepeats = settings.getSettings().recurrenceMax.getValue();
        intervalMs = settings.getSettings().recurrenceInterval.getValue() * 1000;

        if (!recurring) {
            pending.clear();
        } else {
            for (Map.Entry<String, Integer> entry : pending.entrySet()) {
                entry.setValue(maxRepeats);
            }
        }
    }

    /**
     * Removes, in place through the iterator, each entry whose bubble is suppressed, so callers
     * see the shortened list; the keys themselves stay in pending.
     */
    public void removeExpanded(List<NotificationEntry> list) {
        Iterator<NotificationEntry> it = list.iterator();
        while (it.hasNext()) {
            NotificationEntry n = it.next();
            if (n.isBubbleSuppressed()) {
                settings.holder.log("RECUR", "removing from recurrence because bubble has been expanded");
                it.remove();
            }
        }
    }

    @Override
    public void onEvent(EventType event, TaggedPair param) {
        // Settings reload before the recurring check, so switching recurrence on takes effect for
        // this very event.
        if (event == EventType.PREFERENCES_CHANGED) {
            reloadSettings();
        }

        // With recurrence off no event changes state or alarms, and reloadSettings has already
        // emptied pending.
        if (!recurring) {
            return;
        }

        switch (event.ordinal()) {
            case 2:
            case 27: {
                // new notifications: arm the recurrence alarm
                List<NotificationEntry> newEvents = param.getCachedList();
                removeExpanded(newEvents);
                if (!newEvents.isEmpty()) {
                    scheduleAlarm();
                }
                break;
            }

            // Drops this notification's key; once nothing is pending the alarm is cancelled so it
            // does not wake for an empty map.
            case 16: {
                NotificationEvent n = (NotificationEvent) param;
                if (!pending.isEmpty()) {
                    pending.remove(n.entry.key);
                    if (pending.isEmpty()) {
                        AlarmState alarms = AlarmState.holder.getAlarmState();
                        alarms.alarmManager.cancel(alarmIntent);
                    }
                }
                break;
            }

            // Both events cancel the alarm but keep pending, so a later arming resumes with the
            // remaining counts.
            case 3:
            case 8: {
                AlarmState alarms = AlarmState.holder.getAlarmState();
                alarms.alarmManager.cancel(alarmIntent);
                break;
            }

            // Adds the key with a full count, or resets the count of a key already present, so a
            // duplicate restarts from maxRepeats instead of adding a second entry.
            case 15: {
                NotificationEvent n = (NotificationEvent) param;
                boolean found = false;
                for (Map.Entry<String, Integer> entry : pending.entrySet()) {
                    String key = entry.getKey();
                    if (n.entry.key.equals(key)) {
                        entry.setValue(maxRepeats);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    pending.put(n.entry.key, maxRepeats);
                }
                break;
            }

            case 25: {
                // alert again for the pending notifications and count down their repeats
                List<NotificationEntry> toAlert = NotificationUtils.filterByKeys(param.getCachedList(), pending.keySet());
                removeExpanded(toAlert);
                if (toAlert.isEmpty()) {
                    break;
                }

                // The mode flags are read from the multi-select setting each time, so they follow
                // the latest choice without a reload.
                boolean wantsSound = settings.getSettings().recurrenceModes.getValues().contains(settings.getSettings().recurrenceModes.labelSound);
                boolean wantsFlash = settings.getSettings().recurrenceModes.getValues().contains(settings.getSettings().recurrenceModes.labelScreen);
                boolean wantsVibration = settings.getSettings().recurrenceModes.getValues().contains(settings.getSettings().recurrenceModes.labelVibrate);

                // Sound and vibration come from the first deliverable notifications that supply
                // them; the loop stops once every wanted kind is filled, and found records that at
                // least one notification passed the gate.
                Uri sound = null;
                long[] vibration = null;
                boolean found = false;

                for (NotificationEntry n : toAlert) {
                    if (!NotificationGate.shouldDeliver(settings, n, 32, null)) {
                        continue;
                    }
                    // A non-empty custom sound URI from settings overrides the notification's own
                    // sound.
                    if (wantsSound && sound == null) {
                        String customSound = settings.getSettings().recurrenceSound.getValue();
                        if (!TextUtils.isEmpty(customSound)) {
                            sound = Uri.parse(customSound);
                        } else {
                            sound = (Uri) n.sound.getValue();
                        }
                    }
                    if (wantsVibration && vibration == null) {
                        // channel pattern first, then the notification's own, then the default one
                        if (FeatureFlags.isSdk26OrLater) {
                            NotificationChannel channel = n.getChannel();
                            if (channel != null && channel.shouldVibrate()) {
                                vibration = channel.getVibrationPattern();
                            }
                        }
                        if (vibration == null) {
                            Notification notification = n.getNotification();
                            vibration = notification.vibrate;
                            if (vibration == null && (notification.defaults & Notification.DEFAULT_VIBRATE) != 0) {
                                vibration = NotificationUtils.VIBRATE_PATTERN;
                            }
                        }
                    }
                    if (wantsSound == (sound != null) && wantsVibration == (vibration != null)) {
                        found = true;
                        break;
                    }
                    found = true;
                }

                // Wanted parts that no notification supplied fall back to the default vibration
                // pattern and the system default notification sound, so once a notification
                // qualified a selected mode is not dropped.
                if (found) {
                    if (wantsVibration && vibration == null) {
                        vibration = NotificationUtils.VIBRATE_PATTERN;
                    }
                    if (wantsSound && sound == null) {
                        sound = Settings.System.DEFAULT_NOTIFICATION_URI;
                    }

                    AlertRequest req = null;
                    if (sound != null || vibration != null || wantsFlash) {
                        req = new AlertRequest(sound, vibration, wantsFlash);
                    }

                    // The request goes to the AlertPlayer's handler as message 100 rather than
                    // being played on this thread.
                    if (req != null) {
                        Handler handler = notifier.handler;
                        handler.sendMessage(handler.obtainMessage(100, req));
                    }
                }

                // With maxRepeats 0 counts never decrease, so keys stay until removed. Otherwise
                // every pending key, even one filtered out above, loses one and a key at 1 or with
                // a null value is removed; e.g. maxRepeats 3 allows three alerts before the key
                // goes.
                if (maxRepeats > 0) {
                    Iterator<Map.Entry<String, Integer>> it = pending.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Integer> entry = it.next();
                        Integer times = entry.getValue();
                        if (times != null && times > 1) {
                            entry.setValue(times - 1);
                        } else {
                            it.remove();
                        }
                    }
                }

                // The next alarm is armed only when the screen mode is not selected; with it
                // selected this path arms no further alarm.
                if (!settings.getSettings().recurrenceModes.getValues().contains(settings.getSettings().recurrenceModes.labelScreen)) {
                    scheduleAlarm();
                }
                break;
            }
        }
    }
}
