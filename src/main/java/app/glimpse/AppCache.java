/*
 * Decides which notifications may wake the screen and caches per-package app info, depending on
 * the constructor used. In the counting role, processNotifications clears both maps and runs each
 * active notification through acceptNotification. That method checks the gate, debounces repeated
 * posts of a known key against the stored post time, and counts new keys per package so that the
 * one-per-package setting can refuse later ones. In the cache role, getAppInfo builds an AppEntry
 * for a package on first request, under a lock on the map, and returns the stored entry
 * afterwards.
 */
package app.glimpse;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.core.Trace;
import app.gate.GlimpseRequest;
import app.gate.NotificationGate;
import app.log.Logger;
import app.notify.NotificationEntry;
import app.notify.NotificationUtils;
import app.settings2.GlobalState;
import glimpse.apps.AppEntry;
import schedule.IgnoreReason;

import de.rallero.glimpse.service.receivers.NotificationServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind records which constructor built this instance: 3 counts the notifications that may wake
 * the screen (per key and per package), 6 caches app labels and icons, and the four-argument form
 * holds three values of a caller's own. Each method casts the three fields for one role, so
 * calling it on another kind throws ClassCastException.
 */
public final class AppCache {
    public static AppCache sharedInstance;
    // Selects which of the roles below this instance plays.
    public final int kind;
    /**
     * For kind 3 these hold the GlobalState, a key-to-post-time map and a package-to-count map;
     * for kind 6 they hold the Context, a package-to-AppEntry map and the PackageManager.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Acceptance rules, in order: the gate must pass, then a known key is an update and a new key
     * is counted per package. Every outcome except the gate check's own log line is recorded with
     * a reason through Trace.addNotification.
     */
    public boolean acceptNotification(NotificationEntry notificationEntry) {
        // The gate is given this fresh request, and its reason field is what gets recorded when
        // the gate refuses.
        GlimpseRequest glimpseRequest2 = new GlimpseRequest(0, (byte) 0);
        GlobalState globalState = (GlobalState) this.primary;
        if (!NotificationGate.shouldDeliver(globalState, notificationEntry, 65535, glimpseRequest2)) {
            globalState.holder.log("GM", "new notification not glimpsable");
            Trace.addNotification(globalState, notificationEntry, glimpseRequest2.reason);
            return false;
        }
        // The new post time is stored before the checks below, so even a refused update restarts
        // the debounce window, and put returns the previous time for that key.
        Long l = (Long) ((HashMap) this.secondary).put(notificationEntry.key, ((Number) notificationEntry.postTime.getValue()).longValue());
        if (l != null) {
            // This refusal is only logged, with no Trace record.
            if (notificationEntry.isBubbleSuppressed()) {
                globalState.holder.log("GM", "ignoring because bubble has been expanded");
                return false;
            }
            // Repeated updates within 10 seconds are debounced
            if (System.currentTimeMillis() - l.longValue() <= 10000 && !NotificationUtils.isOwnApp(notificationEntry)) {
                globalState.holder.log("GM", "debouncing noisy notification");
                Trace.addNotification(globalState, notificationEntry, IgnoreReason.NotificationDebounced);
                return false;
            }
        } else {
            String pkg = notificationEntry.getPackageName();
            HashMap hashMap = (HashMap) this.tertiary;
            Long l2 = (Long) hashMap.get(pkg);
            if (l2 == null) {
                l2 = 1L;
            } else {
                l2 = Long.valueOf(l2.longValue() + 1);
            }
            Logger logger = globalState.holder;
            logger.log("GM", "incrementPackage " + pkg + ": " + l2);
            hashMap.put(pkg, l2);
            // The count rises even when the notification is refused. The first new key of a
            // package gives 1 and is accepted, and a second gives 2 and is refused while
            // onePerPackage is enabled.
            if (l2.longValue() > 1 && globalState.getSettings().onePerPackage.isEnabled()) {
                logger.log("GM", "package already notifying");
                Trace.addNotification(globalState, notificationEntry, IgnoreReason.PackageAlreadyNotifying);
                return false;
            }
        }
        Trace.addNotification(globalState, notificationEntry, IgnoreReason.NotificationAccepted);
        return true;
    }

    public AppEntry getAppInfo(String pkg) {
        Intrinsics.checkNotNullParameter(pkg, "packageName");
        // Locking the map makes concurrent callers for one package build and store only a single
        // AppEntry.
        synchronized ((LinkedHashMap) this.secondary) {
            Object obj = ((LinkedHashMap) this.secondary).get(pkg);
            if (obj == null) {
                PackageManager pm = (PackageManager) this.tertiary;
                Intrinsics.checkNotNullExpressionValue(pm, "packageManager");
                Drawable drawable = ((Context) this.primary).getDrawable(android.R.drawable.sym_def_app_icon);
                Intrinsics.checkNotNull(drawable);

                obj = new AppEntry(pm, pkg, drawable);
                ((LinkedHashMap) this.secondary).put(pkg, obj);
            }
            return (AppEntry) obj;
        }
    }

    /**
     * Takes its fields and kind as given, with no check that they match any role.
     */
    public AppCache(Object configuration, Object primarySet, Object secondarySet, int tag) {
        this.kind = tag;
        this.primary = configuration;
        this.secondary = primarySet;
        this.tertiary = secondarySet;
    }

    public AppCache(Context context) {
        this.kind = 6;
        this.primary = context;
        this.secondary = new LinkedHashMap();
        this.tertiary = context.getPackageManager();
    }

    public AppCache(GlobalState globalState) {
        this.kind = 3;
        Intrinsics.checkNotNullParameter(globalState, "gs");
        this.primary = globalState;
        // Capacity 10 is only the starting size; the maps grow as needed.
        this.secondary = new HashMap(10);
        this.tertiary = new HashMap(10);
    }

    public void processNotifications(NotificationServiceImpl notificationProvider) {
        Intrinsics.checkNotNullParameter(notificationProvider, "notificationProvider");
        ((HashMap) this.tertiary).clear();
        HashMap<String, Long> glimpsables = (HashMap) this.secondary;
        glimpsables.clear();
        ArrayList<NotificationEntry> currentNotifications = notificationProvider.getActiveNotifications2();
        GlobalState globalState = (GlobalState) this.primary;

        globalState.holder.log("GM", "currentNotifications.size=" + currentNotifications.size());

        for(NotificationEntry notificationEntry : currentNotifications) {
            NotificationUtils.logNotification(globalState, "GM", notificationEntry);
            Intrinsics.checkNotNull(notificationEntry);
            // The boolean is ignored; only the map updates and trace records matter here.
            this.acceptNotification(notificationEntry);
        }
        // This counts every distinct key that passed the gate, including keys later refused by the
        // per-package rule.
        globalState.holder.log("GM", "glimpsables.size=" + glimpsables.size());
    }
}
