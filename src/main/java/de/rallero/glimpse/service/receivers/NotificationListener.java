package de.rallero.glimpse.service.receivers;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build.VERSION_CODES;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import de.rallero.glimpse.App;
import de.rallero.glimpse.DeviceInfo;
import de.rallero.glimpse.service.ServiceApp;
import de.rallero.glimpse.service.core.NotificationHandler;
import de.rallero.glimpse.service.core.ServiceEvent;
import de.rallero.glimpse.service.core.ServiceListener;
import de.rallero.glimpse.service.helpers.AlarmHelper;
import de.rallero.glimpse.service.helpers.NotificationCache;
import de.rallero.glimpse.service.helpers.PrefsObserver;
import de.rallero.glimpse.service.helpers.QuietTimeHelper;
import de.rallero.glimpse.service.helpers.RecurringHelper;
import de.rallero.glimpse.service.helpers.ServiceModule;
import de.rallero.glimpse.service.helpers.SoundHelper;
import de.rallero.glimpse.service.helpers.ZenModeHelper;
import de.rallero.meltingpoint.device.ApiLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification listener service; forwards posted and removed notifications to the handler.
 */
public class NotificationListener
    extends NotificationListenerService
    implements ServiceListener {

  // current service instance
  private static NotificationListener instance;

  // handles new and removed notifications
  private NotificationHandler notifier;

  // app object
  private ServiceApp serviceApp;

  // whether the DND state is tracked
  private boolean zenModeSupported;

  // manages interactions with this service
  private ListenerHelper listenerHelper;

  // whether the recurring notification alarm was started
  private boolean recurringActive;

  @Override
  public void onCreate() {
    super.onCreate();
    serviceApp = (ServiceApp) App.getInstance();
  }

  /**
   * Recurring alarm first, then DND state, then the handler refresh, so the refresh sees the
   * current prefs-derived state.
   */
  private void refreshState() {
    syncRecurringAlarm();
    initZenState();
    notifier.refresh();
  }

  @TargetApi(VERSION_CODES.LOLLIPOP)
  private void initZenState() {
    // DND tracking needs Lollipop plus both the dndPolicy and dndAccess prefs; otherwise
    // zenModeSupported is false and serviceApp.silenced is cleared.
    zenModeSupported = ApiLevel.isLollipop
        && serviceApp.getPrefs().dndPolicy.isEnabled()
        && serviceApp.getPrefs().dndAccess.isEnabled();

    if (zenModeSupported) {
      int currentInterruptionFilter = getCurrentInterruptionFilter();
      serviceApp.silenced = isSilencingFilter(currentInterruptionFilter);
      serviceApp.logger.log("NLS", "initial DND silence " + serviceApp.silenced);
    } else {
      serviceApp.silenced = false;
    }
  }

  /**
   * Starts the alarm only while the listener is connected and not already started; recurringActive
   * prevents double start or stop. Called from onUnbind after instance is cleared and before the
   * helper is closed, so a running alarm is stopped and starts again on the next connect.
   */
  private void syncRecurringAlarm() {
    if (serviceApp.getPrefs().recurringEnabled.isEnabled() && isConnected()) {
      if (!recurringActive) {
        // listenerHelper is only non-null between initialize and onUnbind; the isConnected check
        // guards this call.
        listenerHelper.start(ListenerHelper.ALARM_KEY);
        recurringActive = true;
      }
    } else {
      if (recurringActive) {
        // From onUnbind this runs before listenerHelper is closed.
        listenerHelper.stop(ListenerHelper.ALARM_KEY);
        recurringActive = false;
      }
    }
  }

  private void initialize() {
    // Set first so isConnected() is already true when syncRecurringAlarm runs at the end.
    instance = this;
    listenerHelper = new ListenerHelper(this);
    notifier = new NotificationHandler(serviceApp, this);

    // make the helper available through the app object
    serviceApp.setListenerHelper(listenerHelper);

    serviceApp.deviceInfo = DeviceInfo.fetch(serviceApp.context);
    serviceApp.getAlarmScheduler().start();
    ReceiverRegistry.register(serviceApp);
    registerHelpers(serviceApp);
    // DND state before the alarm sync, matching refreshState, after all helpers are registered.
    initZenState();
    syncRecurringAlarm();
  }

  @Override
  public IBinder onBind(Intent intent) {
    IBinder result = super.onBind(intent);
    serviceApp.logger.log("NLS", "onBind");

    // no call to onListenerConnected below Lollipop so fake it
    if (!ApiLevel.isLollipop) {
      initialize();
    }
    return result;
  }

  @Override
  public void onListenerConnected() {
    super.onListenerConnected();
    serviceApp.logger.log("NLS", "onListenerConnected");
    initialize();
  }

  @Override
  public boolean onUnbind(Intent intent) {
    super.onUnbind(intent);

    // Cleared first so static calls like refreshAll and getActivePackageNames stop reaching this
    // instance during teardown.
    instance = null;
    serviceApp.logger.log("NLS", "unbind");

    unregisterHelpers(serviceApp);
    // Pending handler work is dropped before receivers and the scheduler are stopped, so no queued
    // callback runs against a torn-down listener.
    serviceApp.getHandler().removeCallbacksAndMessages(null);
    ReceiverRegistry.unregister();
    serviceApp.getAlarmScheduler().stop();

    if (notifier != null) {
      notifier.shutdown();
      notifier = null;
    }

    syncRecurringAlarm();

    // remove the helper from the app
    serviceApp.setListenerHelper(null);

    if (listenerHelper != null) {
      listenerHelper.close();
      listenerHelper = null;
    }

    // Returning true asks the system to call onRebind on a later bind instead of onBind.
    return true;
  }

  @Override
  public void onRebind(Intent intent) {
    super.onRebind(intent);
    serviceApp.logger.log("NLS", "onRebind");

    // no call to onListenerConnected below Lollipop so fake it
    if (!ApiLevel.isLollipop) {
      initialize();
    }
  }

  @Override
  public void onNotificationRemoved(StatusBarNotification sbn) {
    if (serviceApp.getPrefs().mainSwitch.isEnabled()) {
      // notifier can be null after onUnbind or before initialize.
      notifier.onRemoved(sbn);
    }
  }

  @Override
  public void onNotificationPosted(final StatusBarNotification sbn) {
    // With DND tracking on, only notifications that pass the current interruption filter are
    // forwarded.
    if (serviceApp.getPrefs().mainSwitch.isEnabled()
        && (!zenModeSupported || matchesInterruptionFilter(sbn))) {
      notifier.onPosted(sbn);
    }
  }

  /**
   * Returns whether the specified notification matches the current interruption filter.
   */
  @TargetApi(VERSION_CODES.LOLLIPOP)
  public boolean matchesInterruptionFilter(StatusBarNotification sbn) {
    RankingMap rankingMap = getCurrentRanking();
    Ranking ranking = new Ranking();
    // getRanking fills the supplied Ranking object for this notification key.
    rankingMap.getRanking(sbn.getKey(), ranking);
    return ranking.matchesInterruptionFilter();
  }

  @TargetApi(VERSION_CODES.LOLLIPOP)
  @Override
  public void onInterruptionFilterChanged(int newFilter) {
    if (serviceApp.getPrefs().mainSwitch.isEnabled()) {

      if (!zenModeSupported) {
        serviceApp.logger.log("NLS", "onInterruptionFilterChanged, but Zen mode not possible");
      } else {
        boolean silenced_old = serviceApp.silenced;
        serviceApp.silenced = isSilencingFilter(newFilter);

        // Events fire only on a real transition; changing between two silencing filters or between
        // two non-silencing ones dispatches nothing.
        if (!silenced_old && serviceApp.silenced) {
          serviceApp.getEventDispatcher().dispatch(ServiceEvent.Kind.DND_START, null);
        } else if (silenced_old && !serviceApp.silenced) {
          serviceApp.getEventDispatcher().dispatch(ServiceEvent.Kind.DND_END, null);
        }

        if (serviceApp.logger.isDebug()) {
          serviceApp.logger.log("NLS", "DND silence " + silenced_old + " => " + serviceApp.silenced);
        }
      }
    }
  }

  @TargetApi(VERSION_CODES.LOLLIPOP)
  private boolean isSilencingFilter(int filter) {
    // INTERRUPTION_FILTER_ALARMS counts as silencing only from Marshmallow on; below that only
    // INTERRUPTION_FILTER_NONE silences.
    return filter == NotificationListenerService.INTERRUPTION_FILTER_NONE
        || (ApiLevel.isMarshmallow && filter == NotificationListenerService.INTERRUPTION_FILTER_ALARMS);
  }

  //---------------------------
  // Proxies
  //---------------------------

  @Override
  public List<StatusBarNotification> getActiveNotificationList() {
    StatusBarNotification[] notifications;
    try {
      // The platform call can return null or throw when the listener is not or no longer
      // connected; both cases become an empty list.
      notifications = super.getActiveNotifications();
      if (notifications == null) {
        notifications = new StatusBarNotification[0];
      }
    } catch (NullPointerException | SecurityException e) {
      notifications = new StatusBarNotification[0];
    }

    List<StatusBarNotification> list = new ArrayList<>();
    // Null entries are skipped, so callers can use each element without a check.
    for (StatusBarNotification notification : notifications) {
      if (notification != null) {
        list.add(notification);
      }
    }
    return list;
  }

  //---------------------------
  // Helper
  //---------------------------

  /**
   * Return true if an instance of the service is currently connected.
   */
  public static boolean isConnected() {
    return instance != null;
  }

  /**
   * Reloads the state from the settings.
   */
  public static void refreshAll() {
    if (instance != null) {
      instance.refreshState();
    }
  }

  /**
   * Retrieves all current notifications' package names.
   */
  public static String[] getActivePackageNames() {
    if (instance == null) {
      return null;
    }

    List<String> list = new ArrayList<>();
    for (StatusBarNotification notification : instance.getActiveNotificationList()) {
      list.add(notification.getPackageName());
    }
    String[] array = new String[list.size()];
    list.toArray(array);
    return array;
  }

  //---------------------------
  // Helpers
  //---------------------------

  /**
   *  Registers helper objects to app.
   */
  public static void registerHelpers(ServiceApp app) {
    ServiceModule.register(app);
    QuietTimeHelper.register(app);
    RecurringHelper.register(app);
    NotificationCache.register(app);
    PrefsObserver.register(app);
    SoundHelper.register(app);
    ZenModeHelper.register(app);
    AlarmHelper.register(app);
  }

  /**
   *  Unregisters helper objects from app.
   */
  public static void unregisterHelpers(ServiceApp app) {
    // Unregistered in reverse order of registerHelpers, except ServiceModule, which is removed
    // first rather than last.
    ServiceModule.unregister(app);
    AlarmHelper.unregister(app);
    ZenModeHelper.unregister(app);
    SoundHelper.unregister(app);
    PrefsObserver.unregister(app);
    NotificationCache.unregister(app);
    RecurringHelper.unregister(app);
    QuietTimeHelper.unregister(app);
  }
}
