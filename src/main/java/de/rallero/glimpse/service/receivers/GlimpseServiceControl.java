/*
 * Runs remote-control requests on the worker thread of an IntentService, one intent at a time,
 * choosing the work by the intent's action. The static methods build an intent aimed at this
 * service, attach an optional ResultReceiver, and start the service. onHandleIntent then runs the
 * matching branch. For the bound query, the log buffer and the current notifications, it replies
 * through that receiver with a result code and a Bundle. The PendingIntent getters give widgets
 * and alarms the toggle, repeat and quiet-time actions.
 */
package de.rallero.glimpse.service.receivers;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.build.FeatureFlags;
import app.events.EventBus;
import app.events.EventType;
import app.settings2.GlobalState;
import de.rallero.glimpse.App;
import de.rallero.glimpse.tools.NotificationTester;

/**
 * Intent-based remote control
 */
public class GlimpseServiceControl extends IntentService {

  // remote control purpose
  private static final String ACTION_QUERY_IS_BOUND = GlimpseServiceControl.class.getName() + ".QUERY_IS_BOUND";
  /**
   * Each action is the class name plus a suffix, and onHandleIntent matches it with equals, so a
   * string change here must stay identical for sender and handler.
   */
  private static final String ACTION_GET_LOG_BUFFER = GlimpseServiceControl.class.getName() + ".GET_LOG_BUFFER";
  private static final String ACTION_CLEAR_LOG_BUFFER = GlimpseServiceControl.class.getName() + ".CLEAR_LOG_BUFFER";
  private static final String ACTION_RELOAD_PREFS = GlimpseServiceControl.class.getName() + ".RELOAD_PREFS";
  private static final String ACTION_TEST_NOTIFICATION = GlimpseServiceControl.class.getName() + ".TEST_NOTIFICATION";
  private static final String ACTION_QUIET_TIME_START = GlimpseServiceControl.class.getName() + ".QUIET_TIME_START";
  private static final String ACTION_QUIET_TIME_END = GlimpseServiceControl.class.getName() + ".QUIET_TIME_END";
  private static final String ACTION_TOGGLE_MAIN_SWITCH = GlimpseServiceControl.class.getName() + ".ACTION_TOGGLE_MAIN_SWITCH";
  private static final String ACTION_REPEAT = GlimpseServiceControl.class.getName() + ".REPEAT";
  private static final String ACTION_GET_CURRENT_NOTIFICATIONS = GlimpseServiceControl.class.getName() + ".GET_CURRENT_NOTIFICATIONS";

  public GlimpseServiceControl() {
    // The name passed to super names the IntentService worker thread.
    super(GlimpseServiceControl.class.getName());
  }

  /**
   * Any action that replies needs a receiver, and the sender must have attached it through
   * buildIntent under this same extra key.
   */
  private void sendResult(Intent intent, int resultCode, Bundle extra) {
    ResultReceiver receiver = intent.getParcelableExtra("android.intent.extra.RESULT_RECEIVER");
    receiver.send(resultCode, extra);
  }

  private void sendResultCode(Intent intent, int resultCode) {
    sendResult(intent, resultCode, new Bundle());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // When no app instance exists, the request is dropped without a reply, so a waiting receiver
    // gets nothing.
    final GlobalState app = App.getInstance();

    if (app != null) {
      final String action = intent.getAction();

      if (ACTION_QUERY_IS_BOUND.equals(action)) {
        boolean isBound = NotificationServiceImpl.isConnected();
        app.logger.log("GSC", "isBound = " + isBound);
        // Replies with code 1 when a listener instance is connected and 2 when none is.
        sendResultCode(intent, isBound ? 1 : 2);

      } else if (ACTION_GET_LOG_BUFFER.equals(action)) {
        Bundle extra = new Bundle();
        // Both the log text and the prefs' string form go back in one Bundle under result code 1.
        extra.putCharSequence("de.rallero.glimpse.extra.log", app.logger.getLog());
        extra.putCharSequence("de.rallero.glimpse.extra.prefs", app.getPrefs().toString());
        sendResult(intent, 1, extra);

      } else if (ACTION_CLEAR_LOG_BUFFER.equals(action)) {
        app.logger.clear();

      } else if (ACTION_RELOAD_PREFS.equals(action)) {
        reloadPrefsNow(app);

      } else if (ACTION_TEST_NOTIFICATION.equals(action)) {
        // This flag is put on the intent by testNotification and defaults to false when it is
        // absent.
        boolean doTestGroup = intent.getBooleanExtra("groupTest", false);
        NotificationTester.sendTest(App.context, doTestGroup);

      } else if (ACTION_QUIET_TIME_START.equals(action)) {
        // Quiet-time and repeat events are posted only while the enabled pref is on; otherwise the
        // intent is consumed with no effect.
        if (app.getPrefs().enabled.isEnabled()) {
          EventBus.instance.post(EventType.QUIET_TIME_START, null);
        }

      } else if (ACTION_QUIET_TIME_END.equals(action)) {

        if (app.getPrefs().enabled.isEnabled()) {
          EventBus.instance.post(EventType.QUIET_TIME_END, null);
        }
      } else if (ACTION_REPEAT.equals(action)) {
        if (app.getPrefs().enabled.isEnabled()) {
          EventBus.instance.post(EventType.RECURRING_NOTIFICATION, null);
        }

      } else if (ACTION_GET_CURRENT_NOTIFICATIONS.equals(action)) {
        Bundle extra = new Bundle();
        // A null array means no listener is connected, and the reply is then -1 with an empty
        // Bundle; an empty array still replies 1.
        String[] packageNames = NotificationServiceImpl.getActivePackageNames();
        if (packageNames != null) {
          extra.putStringArray("de.rallero.glimpse.extra.notifications", packageNames);
          sendResult(intent, 1, extra);
        } else {
          sendResult(intent, -1, extra);
        }

      } else if (ACTION_TOGGLE_MAIN_SWITCH.equals(action)) {
        // The new value is read before it is written, so enabled true becomes false and false
        // becomes true; the widgets are then redrawn to show it.
        boolean toggled = !app.getPrefs().enabled.isEnabled();
        app.getPrefs().enabled.setEnabled(toggled);
        app.logger.log("GSC", "toggle main switch, now: " + toggled);
        GlimpseAppWidgetProvider.updateWidgets(GlimpseServiceControl.this);
      }
    }
  }

  /**
   * A null receiver leaves the extra off, which is only fine for actions that send no reply.
   */
  private static Intent buildIntent(String action, ResultReceiver receiver) {
    Context context = App.context;
    Intent intent = new Intent(context, GlimpseServiceControl.class);
    intent.setAction(action);
    if (receiver != null) {
      intent.putExtra("android.intent.extra.RESULT_RECEIVER", receiver);
    }
    return intent;
  }

  private static void sendServiceRequest(String action, ResultReceiver receiver) {
    Context context = App.context;
    Intent serviceIntent = buildIntent(action, receiver);
    context.startService(serviceIntent);
  }

  /**
   * This is for intents that carry extra data beyond the action and receiver, such as the group
   * flag for testNotification.
   */
  private static void startControlService(Intent intent) {
    Context context = App.context;
    context.startService(intent);
  }

  public static void queryIsBound(ResultReceiver resultReceiver) {
    sendServiceRequest(ACTION_QUERY_IS_BOUND, resultReceiver);
  }

  public static void getLogBuffer(ResultReceiver resultReceiver) {
    sendServiceRequest(ACTION_GET_LOG_BUFFER, resultReceiver);
  }

  public static void clearLogBuffer() {
    sendServiceRequest(ACTION_CLEAR_LOG_BUFFER, null);
  }

  public static void reloadPrefs() {
    sendServiceRequest(ACTION_RELOAD_PREFS, null);
  }

  /** What RELOAD_PREFS does, on the calling thread; the debounced settings reload runs it too. */
  public static void reloadPrefsNow(GlobalState app) {
    // Prefs are reloaded first so that the listener refresh and the PREFERENCES_CHANGED
    // subscribers all see the new values.
    app.reload();
    NotificationServiceImpl.refreshAll();
    EventBus.instance.post(EventType.PREFERENCES_CHANGED, null);
  }

  public static void testNotification(boolean group) {
    Intent intent = buildIntent(ACTION_TEST_NOTIFICATION, null);
    intent.putExtra("groupTest", group);
    startControlService(intent);
  }

  /**
   * The intent carries no extras, so the action alone tells the four PendingIntents apart.
   */
  private static PendingIntent pendingIntentFor(String action) {
    Context context = App.context;
    Intent intent = new Intent(context, GlimpseServiceControl.class);
    intent.setAction(action);
    // Request code 0 and no flags but the immutable one (required from API 31 on, where every
    // PendingIntent names its mutability): every call for the same action matches the same
    // PendingIntent, so callers share one instance per action.
    return PendingIntent.getService(context, 0, intent, FeatureFlags.isSdk23OrLater ? PendingIntent.FLAG_IMMUTABLE : 0);
  }

  public static PendingIntent getToggleMainSwitchIntent() {
    return pendingIntentFor(ACTION_TOGGLE_MAIN_SWITCH);
  }

  public static PendingIntent getRepeatIntent() {
    return pendingIntentFor(ACTION_REPEAT);
  }

  public static PendingIntent getQuietTimeStartIntent() {
    return pendingIntentFor(ACTION_QUIET_TIME_START);
  }

  public static PendingIntent getQuietTimeEndIntent() {
    return pendingIntentFor(ACTION_QUIET_TIME_END);
  }

  /**
   * The receiver gets code 1 with the package names of the active notifications, or -1 when no
   * listener is connected.
   */
  public static void getCurrentNotifications(ResultReceiver receiver) {
    sendServiceRequest(ACTION_GET_CURRENT_NOTIFICATIONS, receiver);
  }

}
