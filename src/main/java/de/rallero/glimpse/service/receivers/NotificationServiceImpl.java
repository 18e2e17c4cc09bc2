/*
 * Feeds posted and removed notifications into the application's notification sink. While
 * connected, it also owns the system receivers, sensor triggers and event-bus handlers.
 * onListenerConnected loads settings and calls registerComponents, which claims the static
 * instance slot and installs a NotificationTracker as both sink and event-bus notification source.
 * onUnbind and onDestroy call unregisterComponents, which releases the slot, unregisters
 * everything, drops pending handler work and disposes the sink. Other code reads the static
 * instance through isConnected, refreshAll and getActivePackageNames. The class also tracks
 * whether Do Not Disturb silences notifications and keeps a bounded list of recently posting
 * packages.
 */
package de.rallero.glimpse.service.receivers;

import app.glimpse.AppCache;

import compat.MiscCompat;

import app.notify.NotificationSink;
import listeners.PrivacyListener;

import app.events.EventBus;
import app.events.EventType;

import app.control.AccelerationTrigger;
import app.control.GlimpseStateMachine;
import app.control.InteractionTrigger;
import app.control.LayDownTrigger;
import app.control.ProximityScreenOffTrigger;
import app.control.RecurrenceManager;
import app.control.ScreenOffManager;
import app.device.Sensors;
import observers.ProximityInfoObserver;
import observers.PowerReceiver;
import observers.RaiseToWakeTrigger;

import app.notify.ActiveNotifications;
import app.notify.NotificationEntry;
import app.notify.NotificationTracker;

import app.core.RankComparator;
import app.core.TaggedList;
import app.core.DisplayStateListener;
import app.core.NotificationTask;
import app.core.ServiceControlReceiver;

import app.settings2.GlobalState;

import app.build.FeatureFlags;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import de.rallero.glimpse.App;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationServiceImpl extends NotificationListenerService implements ActiveNotifications, PrivacyListener {

    /**
     * Set only by registerComponents and cleared only by unregisterComponents, both under
     * instanceLock. Non-null means this listener's components are registered.
     */
    public static NotificationServiceImpl instance = null;
    public static final Object instanceLock = new Object();

    // global application state/logic
    public GlobalState controller;
    public String ownPackageName;

    /**
     * Ordered from the package that posted least recently to the one that posted most recently.
     * Its position field acts as the size limit.
     */
    public final TaggedList recentPackages;

    /* ---- Sort ActiveNotifications ---- */

    /*
        The ranking is retrieved again right before sort() and stored in
        'currentRanking' while sorting; it is cleared afterwards.
    */
    public final RankComparator sortComparator = new RankComparator(this);
    /**
     * Read by sortComparator. Assigned only inside the synchronized block in
     * getActiveNotifications2.
     */
    public RankingMap currentRanking = null;

    /**
     * True when DND support is built in and the current interruption filter is alarms-only,
     * priority or none. Kept by readInterruptionFilter and applyInterruptionFilter.
     */
    public boolean dndSilenced = false;
    /**
     * Passed into every NotificationEntry built here; updated by refreshPrivacySetting.
     */
    public boolean hideSensitive;
    /** True from onListenerConnected until the components are unregistered. */
    public boolean connected;

    public NotificationServiceImpl() {
        TaggedList packages = new TaggedList();
        // Caps recentPackages at 20 entries.
        packages.position = 20;
        recentPackages = packages;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The lifecycle callbacks below use controller, so they depend on onCreate having run
        // first.
        this.controller = GlobalState.getInstance();
        this.ownPackageName = getPackageName();
    }

    @Override
    public final void onDestroy() {
        try {
            controller.logger.i("NLS", "onDestroy");
            // Both onDestroy and onUnbind call this; whichever runs second returns at once,
            // because instance is already null.
            unregisterComponents();
        } catch (Exception e) {
            App.showCrashNotification(this, e);
        }

        super.onDestroy();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        boolean ret = super.onUnbind(intent);

        try {
            controller.logger.i("NLS", "onUnbind");
            unregisterComponents();
        } catch (Exception e) {
            App.showCrashNotification(this, e);
        }
        return ret;
    }

    @Override
    public final void onListenerConnected() {
        try {
            controller.logger.i("NLS", "onListenerConnected");
            // Settings are loaded before registerComponents, so the components built there see the
            // loaded values.
            controller.getSettings().load(this.getApplicationContext());
            registerComponents();
            // Set even when registerComponents returned early because another instance already
            // held the slot.
            connected = true;
            controller.logger.i("NLS", "setup done");
        } catch (Exception e) {
            App.showCrashNotification(this, e);
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        controller.logger.i("NLS", "onTrimMemory level=" + level);
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn, RankingMap ranking) {
        // Notifications that are not clearable are dropped before any tracking happens.
        if (null == sbn ||
            null == sbn.getNotification() ||
            null == ranking ||
            false == sbn.isClearable())
            return;
        
        // Id 20 from this package is consumed as a signal: it is cancelled and a NotificationTask is
        // queued instead of being tracked.
        if (TextUtils.equals(ownPackageName, sbn.getPackageName()) &&
            sbn.getId() == 20) {
            // own notification with id 20, cancel it right away
            cancelNotification(sbn.getKey());

            controller.handler.post(new NotificationTask(this, 1));
            return;
        }
        // This package's notification with id 1001 is neither tracked nor cancelled.
        if (TextUtils.equals(ownPackageName, sbn.getPackageName()) &&
            sbn.getId() == 1001) {
            return;
        }

        try {
            // move the package to the end of the recent list, dropping the oldest beyond the limit
            String packageName = sbn.getPackageName();
            // For example, with [a, b, c] a post from b removes index 1 and appends b, giving [a,
            // c, b]. A post from c while c is last changes nothing.
            int index = recentPackages.indexOf(packageName);
            if (index == -1) {
                recentPackages.add(packageName);
                // A loop rather than a single removal so the list also shrinks if the limit was
                // lowered (position holds it); with 20 entries, adding a 21st drops index 0.
                while (recentPackages.size() > recentPackages.position)
                    recentPackages.remove(0);
            } else if (index != recentPackages.size() - 1) {
                recentPackages.remove(index);
                recentPackages.add(packageName);
            }

            // The entry captures the hideSensitive value in effect at posting time.
            NotificationEntry ne = new NotificationEntry(sbn, ranking, hideSensitive);

            controller.notificationSink.onPosted(ne);
        } catch (Exception e) {
            App.showCrashNotification(this, e);
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn, RankingMap ranking) {
        // Unlike posting, removal does not check isClearable, so every removal with a notification
        // and a ranking reaches the sink.
        if (null == sbn ||
            null == sbn.getNotification() ||
            null == ranking)
            return;

        if (TextUtils.equals(ownPackageName, sbn.getPackageName()) &&
            sbn.getId() == 20) {
            // own notification with id 20 is ignored
            return;
        }

        try {
            NotificationEntry ne = new NotificationEntry(sbn, ranking, hideSensitive);

            controller.notificationSink.onRemoved(ne);
        } catch (Exception e) {
            App.showCrashNotification(this, e);
        }
    }

    @Override
    public final void onInterruptionFilterChanged(int interruptionFilter) {
        try {
            applyInterruptionFilter(interruptionFilter);
        } catch (Exception e) {
            App.showCrashNotification(this, e);
        }
    }


    /* ---- public methods and implementations ---- */

    @Override
    public final void refreshPrivacySetting() {
        readInterruptionFilter();

        this.hideSensitive = controller.getSettings().hideSensitiveSetting.getValue();
    }

    /** Whether the listener is connected and registered (the control service's "bound"). */
    public static boolean isConnected() {
        // Reads the static field without taking instanceLock.
        return instance != null;
    }

    /** Reapplies the settings the listener keeps a copy of, when it is connected. */
    public static void refreshAll() {
        synchronized (instanceLock) {
            // Holding instanceLock means unregisterComponents cannot clear instance between the
            // null check and the call.
            if (instance != null) instance.refreshPrivacySetting();
        }
    }

    /** The package of each active notification, or null when the listener is not connected. */
    public static String[] getActivePackageNames() {
        // Copying instance into a local keeps a concurrent unregister from nulling it between the
        // check and the use.
        NotificationServiceImpl service = instance;
        if (service == null) return null;
        ArrayList<String> list = new ArrayList<>();
        // Uses the overriding getActiveNotifications, so a failing system call yields an empty
        // array instead of an exception.
        for (StatusBarNotification sbn : service.getActiveNotifications()) list.add(sbn.getPackageName());
        return list.toArray(new String[0]);
    }


    @Override
    public final ArrayList<NotificationEntry> getActiveNotifications2() {
        StatusBarNotification[] snotifs = getActiveNotifications();
        ArrayList<NotificationEntry> nents = new ArrayList<>();

        // Entries are built only when a ranking is available; otherwise the method returns an
        // empty list.
        RankingMap currentRanking = getCurrentRanking();

        if (currentRanking != null) {
            for (StatusBarNotification sbn : snotifs) {
                if (null == sbn || null == sbn.getNotification())
                    continue;

                NotificationEntry nent = new NotificationEntry(sbn, currentRanking, hideSensitive);
                nents.add(nent);
            }
        }

        synchronized (sortComparator) {
            // The ranking is fetched again under the comparator's lock, so sortComparator reads a
            // value no concurrent caller can replace mid-sort. When it is null, the list is left
            // unsorted.
            this.currentRanking = getCurrentRanking();

            if (this.currentRanking != null) {
                Collections.sort(nents, sortComparator);
                this.currentRanking = null;
            }
        }

        return nents;
    }

    @Override
    public final StatusBarNotification[] getActiveNotifications() {
        // Starting from an empty array means the exception path below returns an empty array
        // rather than null.
        StatusBarNotification[] n = {};
        try {
            n = super.getActiveNotifications();
            if (null == n)
                n = new StatusBarNotification[]{};
        } catch (Exception e) {
            // fall back to an empty array
        }
        return n;
    }

    /* ---- registration and interruption filter ---- */

    /*
        Registers various system event receivers and observers which respond
        to system state changes.

        Only one instance of this class should be alive at a time. If
        the instance already exists this call is ignored.
    */
    public final void registerComponents() {
        // make this activator available as a service instance
        synchronized(instanceLock) {
            // A second registration attempt while another instance holds the slot leaves all
            // existing components in place.
            if (instance != null)
                return;
            instance = this;
        }

        final GlobalState gs = controller;

        NotificationTracker tracker = new NotificationTracker();
        tracker.app = gs;
        tracker.counts = new AppCache(gs);
        tracker.listenerService = this;
        final EventBus eventBus = EventBus.INSTANCE;
        eventBus.notifications = tracker;
        gs.notificationSink = tracker;

        // Airplane mode is read once here. Later changes arrive through
        // ACTION_AIRPLANE_MODE_CHANGED in the filter below.
        gs.airplaneMode = (Settings.Global.getInt(
            App.appContext.getContentResolver(),
            Settings.Global.AIRPLANE_MODE_ON,
            0) == 1);

        readInterruptionFilter();

        // system events
        ServiceControlReceiver systemEventReceiver = new ServiceControlReceiver();
        systemEventReceiver.gs = gs;
        ServiceControlReceiver.broadcastInstance = systemEventReceiver;
        var systemEventFilter = new IntentFilter();
        systemEventFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        systemEventFilter.addAction(Intent.ACTION_USER_PRESENT);
        systemEventFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        systemEventFilter.addAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED);
        MiscCompat.registerReceiver(
            App.appContext,
            ServiceControlReceiver.broadcastInstance,
            systemEventFilter,
            null);

        // enable/disable/toggle requests, replacing an earlier registration
        if (ServiceControlReceiver.controlInstance != null) {
            // An earlier control receiver is removed before a new one is created. The
            // IllegalArgumentException for a receiver that is not registered is swallowed.
            try {
                App.appContext.unregisterReceiver(ServiceControlReceiver.controlInstance);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            ServiceControlReceiver.controlInstance = null;
        }
        ServiceControlReceiver.controlInstance = new ServiceControlReceiver(gs);
        var toggleFilter = new IntentFilter();
        toggleFilter.addAction("de.rallero.glimpse.ENABLE");
        toggleFilter.addAction("de.rallero.glimpse.DISABLE");
        toggleFilter.addAction("de.rallero.glimpse.TOGGLE");
        // Registered as exported, so broadcasts from other apps with the ENABLE, DISABLE or TOGGLE
        // actions reach it.
        MiscCompat.registerExportedReceiver(
            App.appContext,
            ServiceControlReceiver.controlInstance,
            toggleFilter,
            null);

        //
        DisplayStateListener.start(gs);

        // power events
        PowerReceiver.instance = new PowerReceiver(1);
        var powerFilter = new IntentFilter();
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        powerFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        MiscCompat.registerReceiver(
            App.appContext,
            PowerReceiver.instance,
            powerFilter,
            null);

        // the sensor triggers, each only when the device has its sensor
        Sensors sensors = Sensors.getHelper(App.appContext);
        // InteractionTrigger and LayDownTrigger both require the orientation sensor.
        // RaiseToWakeTrigger requires both motion and rotation sensors.
        if (sensors.acceleration != null)
            eventBus.register(new AccelerationTrigger(gs, sensors.acceleration));

        if (sensors.proximity != null)
            eventBus.register(new ProximityInfoObserver(gs, sensors.proximity));

        if (sensors.orientation != null)
            eventBus.register(new InteractionTrigger(gs, sensors));

        if (sensors.orientation != null)
            eventBus.register(new LayDownTrigger(gs, sensors));

        if (sensors.motion != null && sensors.rotation != null)
            eventBus.register(new RaiseToWakeTrigger(gs, sensors));

        // Registered whatever sensors are present, as are the three handlers after it.
        eventBus.register(new ProximityScreenOffTrigger(gs));

        // the wake-up state machine and the screen-on timeout / screen-off
        eventBus.register(new GlimpseStateMachine(gs));

        eventBus.register(new ScreenOffManager(gs));

        // recurring reminders for notifications left unread
        eventBus.register(new RecurrenceManager(gs));
    }

    public final void unregisterComponents() {
        synchronized(instanceLock) {
            if (instance == null)
                return;
            // Clearing the slot first makes a repeated or concurrent call return at the check
            // above, so teardown runs once per registration.
            instance = null;
        }

        connected = false;
        final EventBus eventBus = EventBus.INSTANCE;
        // Handlers are removed by class rather than by the instances created in
        // registerComponents.
        eventBus.unregister(RecurrenceManager.class);
        eventBus.unregister(ScreenOffManager.class);
        eventBus.unregister(GlimpseStateMachine.class);
        eventBus.unregister(ProximityScreenOffTrigger.class);
        eventBus.unregister(LayDownTrigger.class);
        eventBus.unregister(InteractionTrigger.class);
        eventBus.unregister(RaiseToWakeTrigger.class);
        eventBus.unregister(ProximityInfoObserver.class);
        eventBus.unregister(AccelerationTrigger.class);

        // Each receiver is unregistered only if its static field is set. The field is then nulled,
        // so a later registerComponents starts from empty fields.
        if (PowerReceiver.instance != null) {
            try {
                App.appContext.unregisterReceiver(PowerReceiver.instance);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            PowerReceiver.instance = null;
        }

        DisplayStateListener.stop();

        ServiceControlReceiver toggleReceiver = ServiceControlReceiver.controlInstance;
        if (toggleReceiver != null) {
            try {
                App.appContext.unregisterReceiver(toggleReceiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            ServiceControlReceiver.controlInstance = null;
        }

        if (ServiceControlReceiver.broadcastInstance != null) {
            try {
                App.appContext.unregisterReceiver(ServiceControlReceiver.broadcastInstance);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            ServiceControlReceiver.broadcastInstance = null;
        }

        final GlobalState gs = controller;
        // Pending handler tasks are dropped so queued NotificationTasks do not run against the disposed
        // sink.
        gs.handler.removeCallbacksAndMessages(null);
        NotificationSink sink = gs.notificationSink;
        if (sink != null) {
            sink.dispose();
            // The disposed tracker is replaced by NotificationSink.NONE, so gs.notificationSink
            // stays non-null after teardown.
            gs.notificationSink = NotificationSink.NONE;
        }
    }

    /*
        Tracks whether the given filter silences notifications and reports
        changes when DND handling is enabled.
    */
    public final void applyInterruptionFilter(int filter) {
        // For example, going from all-allowed to the priority filter with DND support built in
        // turns dndSilenced from false to true, and posts DND_START when the DND setting is on.
        // Switching back to all-allowed queues NotificationTask mode 0 instead.
        var wasSilenced = dndSilenced;

        dndSilenced = FeatureFlags.dndSupport && (
            filter == NotificationListenerService.INTERRUPTION_FILTER_ALARMS ||
            filter == NotificationListenerService.INTERRUPTION_FILTER_PRIORITY || 
            filter == NotificationListenerService.INTERRUPTION_FILTER_NONE
        );

        // dndSilenced is updated even when the DND setting is off; only the reporting and logging
        // depend on that setting.
        if (controller.getSettings().dndSetting.getValue()) {
            if (!wasSilenced && dndSilenced)
                EventBus.INSTANCE.post(EventType.DND_START, null);
            else if (wasSilenced && !dndSilenced)
                controller.handler.post(new NotificationTask(this, 0));

            if (controller.logger.isDebug())
                controller.logger.i("NLS", "DND silence " + wasSilenced + " => " + dndSilenced);
        }
    }



    public final void readInterruptionFilter() {
        // Uses the same rule as applyInterruptionFilter but overwrites dndSilenced without posting
        // any change. It runs at registration and on privacy refresh.
        final int curFilter = getCurrentInterruptionFilter();
        dndSilenced = FeatureFlags.dndSupport && (
            curFilter == NotificationListenerService.INTERRUPTION_FILTER_ALARMS ||
            curFilter == NotificationListenerService.INTERRUPTION_FILTER_PRIORITY ||
            curFilter == NotificationListenerService.INTERRUPTION_FILTER_NONE
        );

        controller.logger.i("NLS", "initial DND silence " + dndSilenced);
    }

}
