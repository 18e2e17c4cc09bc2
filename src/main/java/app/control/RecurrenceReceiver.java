package app.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.events.EventBus;
import app.events.EventType;

/**
 * Receives the recurrence alarm (ACTION_RECURRING, registered at runtime by RecurrenceManager
 * with the app's alarm permission) and hands it to the event bus as RECURRING_NOTIFICATION, where
 * RecurrenceManager re-alerts the pending notifications. Kind 0 is the only kind.
 */
public final class RecurrenceReceiver extends BroadcastReceiver {
    public final int kind;

    public RecurrenceReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The event is queued on the bus, so listeners run on the
        // GlobalState looper, not inside onReceive.
        if ("ACTION_RECURRING".equals(intent.getAction())) {
            EventBus.instance.post(EventType.RECURRING_NOTIFICATION);
        }
    }
}
