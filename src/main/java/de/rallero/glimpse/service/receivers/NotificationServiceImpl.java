package de.rallero.glimpse.service.receivers;

import cache.AppCache;

import preference.PreferenceHelper;

import compat.ReceiverCompat;

import listeners.NotificationHandler;
import listeners.PrivacyListener;

import events.EventBus;
import events.EventType;

import observers.AlarmObserver;
import observers.BatteryObserver;
import observers.ChannelObserver;
import observers.FilterObserver;
import observers.PairObserver;
import observers.PowerReceiver;
import observers.ScreenObserver;
import observers.SoundObserver;
import observers.SoundStateObserver;
import observers.TaggedObserver;
import observers.TimeObserver;
import observers.VolumeObserver;
import observers.WakeObserver;

import tracking.Tracker;

import prefs.PrefsLoader;

import app.notify.ActiveNotifications;
import app.notify.NotificationEntry;
import app.notify.NotificationSink;
import app.notify.NotificationTracker;

import system.RankingComparator;
import system.RecentPackages;
import system.ServiceReceivers;
import system.ServiceTask;
import system.SystemEventReceiver;

import state.GlobalState;

import app.glimpse.util.TaggedPair;

import features.FeatureFlags;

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

/**
 * Notification listener that forwards posted and removed notifications to the global sink and owns
 * registration of receivers and observers; at most one instance is registered at a time through
 * the static instance field.
 */
public class NotificationServiceImpl extends NotificationListenerService implements ActiveNotifications, PrivacyListener {

    public static NotificationServiceImpl instance = null;
    public static final Object instanceLock = new Object();

    // global application state/logic
    public GlobalState controller;
    public String ownPackageName;

    public final RecentPackages recentPackages;

    /* ---- Sort ActiveNotifications ---- */

    /*
        The ranking is retrieved again right before sort() and stored in
        'currentRanking' while sorting; it is cleared afterwards.
    */
    public final RankingComparator sortComparator = new RankingComparator(this);
    /**
     * Only set inside the synchronized block in getActiveNotifications2, so sortComparator sees a
     * ranking only during a sort.
     */
    public RankingMap currentRanking = null;

    public boolean dndSilenced = false;
    public boolean hideSensitive;

    public NotificationServiceImpl() {
        RecentPackages packages = new RecentPackages();
        // Keeps at most 20 package names, most recent last.
        packages.maxSize = 20;
        recentPackages = packages;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.controller = GlobalState.getInstance();
        this.ownPackageName = getPackageName();
    }

    @Override
    public final void onDestroy() {
        try {
            controller.logger.i("NLS", "onDestroy");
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
            // Settings are initialised before registerComponents because the observers and
            // readInterruptionFilter read them.
            controller.getSettings().init(this.getApplicationContext());
            registerComponents();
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
        // Non-clearable notifications are dropped here but still forwarded on removal.
        if (null == sbn ||
            null == sbn.getNotification() ||
            null == ranking ||
            false == sbn.isClearable())
            return;
        
        // Id 20 from this package is consumed as a signal: it is cancelled and a ServiceTask is
        // queued instead of being tracked.
        if (TextUtils.equals(ownPackageName, sbn.getPackageName()) &&
            sbn.getId() == 20) {
            // own notification with id 20, cancel it right away
            cancelNotification(sbn.getKey());

            controller.handler.post(new ServiceTask(this, 1));
            return;
        }
        // Id 1001 from this package is never forwarded to the sink.
        if (TextUtils.equals(ownPackageName, sbn.getPackageName()) &&
            sbn.getId() == 1001) {
            return;
        }

        try {
            // move the package to the end of the recent list, dropping the oldest beyond the limit
            String packageName = sbn.getPackageName();
            int index = recentPackages.indexOf(packageName);
            if (index == -1) {
                recentPackages.add(packageName);
                // A loop rather than a single removal so the list also shrinks if maxSize was
                // lowered; with 20 entries, adding a 21st drops index 0.
                while (recentPackages.size() > recentPackages.maxSize)
                    recentPackages.remove(0);
            } else if (index != recentPackages.size() - 1) {
                recentPackages.remove(index);
                recentPackages.add(packageName);
            }

            NotificationEntry ne = new NotificationEntry(sbn, ranking, hideSensitive);

            controller.notificationSink.onPosted(ne);
        } catch (Exception e) {
            App.showCrashNotification(this, e);
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn, RankingMap ranking) {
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
        // Refreshes the DND state as well, since privacy and DND settings are reapplied together.
        readInterruptionFilter();

        this.hideSensitive = controller.getSettings().hideSensitiveSetting.getValue();
    }


    @Override
    public final ArrayList<NotificationEntry> getActiveNotifications2() {
        StatusBarNotification[] snotifs = getActiveNotifications();
        ArrayList<NotificationEntry> nents = new ArrayList<>();

        RankingMap currentRanking = getCurrentRanking();

        // Without a ranking no entries are built, so the result is empty rather than unranked.
        if (currentRanking != null) {
            for (StatusBarNotification sbn : snotifs) {
                if (null == sbn || null == sbn.getNotification())
                    continue;

                NotificationEntry nent = new NotificationEntry(sbn, currentRanking, hideSensitive);
                nents.add(nent);
            }
        }

        // Locks the shared comparator so concurrent callers cannot overwrite currentRanking
        // mid-sort; the ranking is fetched again because it may have changed while entries were
        // built.
        synchronized (sortComparator) {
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
        // Never returns null: a null or throwing super call yields an empty array, so callers can
        // iterate directly.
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
            // Claiming the instance under the lock makes a second call a no-op until
            // unregisterComponents clears it.
            if (instance != null)
                return;
            instance = this;
        }

        final GlobalState gs = controller;

        NotificationTracker tracker = new NotificationTracker();
        tracker.state = gs;
        tracker.appCache = new AppCache(gs);
        tracker.activeNotifications = this;
        final EventBus eventBus = EventBus.INSTANCE;
        eventBus.tracker = tracker;
        // The tracker becomes the sink before any receiver is registered, so early events are not
        // sent to the old sink.
        gs.notificationSink = tracker;

        // Seeds airplane mode, since the receiver only reports later changes.
        gs.airplaneMode = (Settings.Global.getInt(
            App.appContext.getContentResolver(),
            Settings.Global.AIRPLANE_MODE_ON,
            0) == 1);

        readInterruptionFilter();

        // system events
        SystemEventReceiver systemEventReceiver = new SystemEventReceiver();
        systemEventReceiver.state = gs;
        SystemEventReceiver.systemInstance = systemEventReceiver;
        var systemEventFilter = new IntentFilter();
        systemEventFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        systemEventFilter.addAction(Intent.ACTION_USER_PRESENT);
        systemEventFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        systemEventFilter.addAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED);
        ReceiverCompat.registerReceiver(
            App.appContext,
            SystemEventReceiver.systemInstance,
            systemEventFilter,
            null);

        // enable/disable/toggle requests, replacing an earlier registration
        if (SystemEventReceiver.toggleInstance != null) {
            try {
                App.appContext.unregisterReceiver(SystemEventReceiver.toggleInstance);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            SystemEventReceiver.toggleInstance = null;
        }
        SystemEventReceiver.toggleInstance = new SystemEventReceiver(gs);
        var toggleFilter = new IntentFilter();
        toggleFilter.addAction("de.rallero.glimpse.ENABLE");
        toggleFilter.addAction("de.rallero.glimpse.DISABLE");
        toggleFilter.addAction("de.rallero.glimpse.TOGGLE");
        ReceiverCompat.registerReceiver(
            App.appContext,
            SystemEventReceiver.toggleInstance,
            toggleFilter,
            null);

        //
        ServiceReceivers.register(gs);

        // power events
        PowerReceiver.instance = new PowerReceiver(1);
        var powerFilter = new IntentFilter();
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        powerFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        ReceiverCompat.registerReceiver(
            App.appContext,
            PowerReceiver.instance,
            powerFilter,
            null);

        Tracker.INSTANCE.getSession().start();

        //
        PreferenceHelper prefs = PrefsLoader.load(App.appContext);
        if (prefs.soundPair != null)
            eventBus.register(new SoundObserver(gs, (TaggedPair) prefs.soundPair));

        prefs = PrefsLoader.load(App.appContext);
        if (prefs.channelPair != null)
            eventBus.register(new ChannelObserver(gs, (TaggedPair) prefs.channelPair));

        prefs = PrefsLoader.load(App.appContext);
        if (prefs.tagPair != null && prefs.filterPair != null)
            eventBus.register(new TaggedObserver(gs, prefs));

        prefs = PrefsLoader.load(App.appContext);
        if (prefs.filterPair != null)
            eventBus.register(new FilterObserver(gs, prefs));

        prefs = PrefsLoader.load(App.appContext);
        if (prefs.filterPair != null)
            eventBus.register(new PairObserver(gs, prefs));

        // && binds tighter than ||: ScreenObserver is registered when DND support is on without
        // override, or whenever DND is forced.
        if (FeatureFlags.dndSupport && !FeatureFlags.dndOverride || FeatureFlags.dndForced) {
            eventBus.register(new ScreenObserver(gs));
        }

        eventBus.register(new BatteryObserver(gs));

        eventBus.register(new AlarmObserver(gs));

        eventBus.register(new SoundStateObserver(gs));

        eventBus.register(new VolumeObserver(gs));

        eventBus.register(new TimeObserver(gs));

        eventBus.register(new WakeObserver(gs));
    }

    /**
     * Undoes registerComponents in roughly reverse order; only the registered instance proceeds,
     * so repeated onUnbind and onDestroy calls are harmless.
     */
    public final void unregisterComponents() {
        synchronized(instanceLock) {
            if (instance == null)
                return;
            instance = null;
        }

        final EventBus eventBus = EventBus.INSTANCE;
        eventBus.unregister(WakeObserver.class);

        eventBus.unregister(TimeObserver.class);
        eventBus.unregister(VolumeObserver.class);
        eventBus.unregister(SoundStateObserver.class);
        eventBus.unregister(AlarmObserver.class);
        eventBus.unregister(BatteryObserver.class);
        eventBus.unregister(ScreenObserver.class);
        eventBus.unregister(PairObserver.class);
        eventBus.unregister(FilterObserver.class);
        eventBus.unregister(TaggedObserver.class);
        eventBus.unregister(ChannelObserver.class);
        eventBus.unregister(SoundObserver.class);

        Tracker.INSTANCE.getSession().stop();

        if (PowerReceiver.instance != null) {
            try {
                App.appContext.unregisterReceiver(PowerReceiver.instance);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            PowerReceiver.instance = null;
        }

        ServiceReceivers.unregister();

        SystemEventReceiver toggleReceiver = SystemEventReceiver.toggleInstance;
        if (toggleReceiver != null) {
            try {
                App.appContext.unregisterReceiver(toggleReceiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            SystemEventReceiver.toggleInstance = null;
        }

        if (SystemEventReceiver.systemInstance != null) {
            try {
                App.appContext.unregisterReceiver(SystemEventReceiver.systemInstance);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            SystemEventReceiver.systemInstance = null;
        }

        final GlobalState gs = controller;
        // Pending handler tasks are dropped so queued ServiceTasks do not run against the disposed
        // sink.
        gs.handler.removeCallbacksAndMessages(null);
        NotificationHandler sink = gs.notificationSink;
        if (sink != null) {
            sink.dispose();
            // Replaced with NONE rather than null so later onPosted and onRemoved calls still have
            // a target.
            gs.notificationSink = NotificationSink.NONE;
        }
    }

    /*
        Tracks whether the given filter silences notifications and reports
        changes when DND handling is enabled.
    */
    public final void applyInterruptionFilter(int filter) {
        // The previous value is kept to report only transitions, not repeated identical filters.
        var wasSilenced = dndSilenced;

        // Alarms-only, priority-only and none count as silenced; all and unknown do not. Always
        // false when DND support is off.
        dndSilenced = FeatureFlags.dndSupport && (
            filter == NotificationListenerService.INTERRUPTION_FILTER_ALARMS ||
            filter == NotificationListenerService.INTERRUPTION_FILTER_PRIORITY || 
            filter == NotificationListenerService.INTERRUPTION_FILTER_NONE
        );

        // With the DND setting off, the state is still tracked but no events are sent.
        if (controller.getSettings().dndSetting.getValue()) {
            if (!wasSilenced && dndSilenced)
                EventBus.INSTANCE.post(EventType.DND_START, null);
            else if (wasSilenced && !dndSilenced)
                controller.handler.post(new ServiceTask(this, 0));

            if (controller.logger.isDebug())
                controller.logger.i("NLS", "DND silence " + wasSilenced + " => " + dndSilenced);
        }
    }



    /**
     * Sets the state without reporting a transition, used at registration and on privacy refresh.
     */
    public final void readInterruptionFilter() {
        final int curFilter = getCurrentInterruptionFilter();
        dndSilenced = FeatureFlags.dndSupport && (
            curFilter == NotificationListenerService.INTERRUPTION_FILTER_ALARMS ||
            curFilter == NotificationListenerService.INTERRUPTION_FILTER_PRIORITY ||
            curFilter == NotificationListenerService.INTERRUPTION_FILTER_NONE
        );

        controller.logger.i("NLS", "initial DND silence " + dndSilenced);
    }

}
