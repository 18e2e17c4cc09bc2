package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Sensor;

import app.build.FeatureFlags;
import app.device.Sensors;
import app.display.Utilities;
import app.glimpse.util.TaggedPair;
import app.preference.BasePreference;
import app.preference.BooleanPref;
import app.preference.IntPref;
import app.preference.MultiPreferenceBase;
import app.preference.Pref;
import app.preference.PrefStore;
import app.sensors.set.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds every setting of the app in one SharedPreferences file, and upgrades values written by
 * older versions when it is constructed.
 */
public final class AppSettings {
    public final HashSet allPrefs = new HashSet<>();
    public final String prefsName;
    public final PrefStore prefStore;
    public final BooleanPref needActivityWake;
    public final BooleanPref useRoot;
    public final MultiPreferenceBase whiteList;
    public final IntPref quietTimeStart;
    public final IntPref quietTimeEnd;
    public final BooleanPref enabled;
    public final BooleanPref useAcceleration;
    public final IntPref sampleRate;
    public final IntPref batteryMode;
    public final BooleanPref useProximity;
    public final BooleanPref wakeOnPickup;
    public final BooleanPref wakeOnProximity;
    public final BooleanPref wakeOnMotionShared;
    public final IntPref logLimit;
    public final BasePreference schedules;
    public final BooleanPref notifyStart;
    public final BooleanPref notifyStop;
    public final MultiPreferenceBase appList;
    public final BooleanPref whiteListMigrated;
    public final BasePreference appVersion;
    public final BooleanPref rootSeeded;
    public final BooleanPref trackHistory;
    public final BooleanPref debugMode;
    public final BooleanPref hideIcon;
    public final BooleanPref useHistoricalData;
    public final BooleanPref pauseOnJunk;
    public final IntPref maxRetries;
    public final BooleanPref useTts;
    public final BasePreference displayText;
    public final IntPref threshold;
    public final BooleanPref hapticFeedback;
    public final BooleanPref drawOverlay;
    public final MultiPreferenceBase screenArea;
    public final BooleanPref keepAlive;
    public final BooleanPref proximityWake;
    public final IntPref sampleFrequency;
    public final BooleanPref limitTracking;
    public final IntPref trackLimit;
    public final AppHost appFilter;
    public final IntPref idleTimeout;
    public final BooleanPref launchOnBoot;
    public final IntPref retryDelay;
    public final BasePreference customLabel;
    public final BooleanPref useStorage;
    public final BooleanPref batterySaving;
    public final BooleanPref useMotionSensors;
    public final TypedPreference screenOffDelay;
    public final BooleanPref useRotation;
    public final ComparablePreference operationMode;
    public final BooleanPref fadeEffect;
    public final CompoundPreference screenOffMode;
    public final BooleanPref tapToWake;
    public final BooleanPref doubleTap;
    public final BooleanPref bookLayout;
    public final CompoundPreference armedMode;
    public final BasePreference armedStats;
    public final BooleanPref enableLog;
    public final BooleanPref cloudSync;
    public final TypedPreference armedDelay;
    public final HistoryStore historyStore;

    public AppSettings(Context context) {
        prefsName = "de.rallero.glimpse.preferences.Prefs.SETTINGS";
        // Mode 4 is Context.MODE_MULTI_PROCESS; reloadPrefs opens the same file with the same
        // mode.
        SharedPreferences prefs = context.getSharedPreferences("de.rallero.glimpse.preferences.Prefs.SETTINGS", 4);
        prefStore = new PrefStore(prefs);
        // The legacy keys up to quietTimeEnd are never loaded. The upgrade branch below only
        // checks them with isSet and then removes them.
        needActivityWake = new BooleanPref(this, "need_activity_wake", false);
        useRoot = new BooleanPref(this, "use_root", false);
        Set set = Collections.EMPTY_SET;
        whiteList = new MultiPreferenceBase(this, "white_list", set);
        // Counted as minutes from midnight, 1320 is 22:00 and 360 is 06:00. A window that wraps
        // past midnight is the default.
        quietTimeStart = new IntPref(this, "quiet_time_start", 1320);
        quietTimeEnd = new IntPref(this, "quiet_time_end", 360);
        enabled = new BooleanPref(this, context.getString(2131886128), true);
        enabled.load();
        useAcceleration = new BooleanPref(this, context.getString(2131886130), false);
        useAcceleration.load();
        // Reporting mode 1 is Sensor.REPORTING_MODE_ON_CHANGE. A missing sensor entry or a missing
        // Sensor falls through to the short range.
        TaggedPair accelerationInfo = (TaggedPair) Sensors.getHelper(context).acceleration;
        Sensor accelerationSensor;
        // An on-change accelerometer allows much longer sample intervals
        if (accelerationInfo != null && (accelerationSensor = (Sensor) accelerationInfo.second) != null
                && accelerationSensor.getReportingMode() == 1) {
            // In each step string, the last bound sits one step above the maximum. Here 86400 +
            // 3600 = 90000; below, 120 + 10 = 130.
            sampleRate = new IntPref(this, context.getString(2131886131), 30, 1, 86400, "60/1;3600/60;10800/1800;90000/3600");
        } else {
            sampleRate = new IntPref(this, context.getString(2131886131), 30, 1, 120, "60/1;130/10");
        }
        sampleRate.load();
        // Allowed values are only 0, 1 and 2, and the default is 1.
        batteryMode = new IntPref(this, context.getString(2131886088), 1, 0, 2, null);
        batteryMode.load();
        useProximity = new BooleanPref(this, context.getString(2131886136), false);
        useProximity.load();
        wakeOnPickup = new BooleanPref(this, context.getString(2131886177), false);
        wakeOnPickup.load();
        wakeOnProximity = new BooleanPref(this, context.getString(2131886091), false);
        wakeOnProximity.load();
        wakeOnMotionShared = new BooleanPref(this, context.getString(2131886160), false);
        wakeOnMotionShared.load();
        final IntPref intPref2 = new IntPref(this, context.getString(2131886161), 2, 0, 30, null);
        intPref2.load();
        // readOnly is set after load(), so the stored value is read first.
        intPref2.readOnly = true;
        logLimit = intPref2;
        schedules = new BasePreference(this, context.getString(2131886149));
        schedules.load();
        notifyStart = new BooleanPref(this, context.getString(2131886142), false);
        notifyStart.load();
        notifyStop = new BooleanPref(this, context.getString(2131886144), false);
        notifyStop.load();
        appList = new MultiPreferenceBase(this, context.getString(2131886092), set);
        appList.load();
        // This pref is not kept in a field. It is still created and loaded with a default of 3000.
        new IntPref(this, context.getString(2131886169), 3000).load();
        whiteListMigrated = new BooleanPref(this, context.getString(2131886183), false);
        whiteListMigrated.load();
        final String string6 = context.getString(2131886093);
        // If the package lookup fails, the default version stays "", and the check at the end then
        // stores "".
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // the version name stays empty
        }
        appVersion = new BasePreference(this, string6, versionName);
        appVersion.load();
        rootSeeded = new BooleanPref(this, context.getString(2131886112), false);
        rootSeeded.load();
        trackHistory = new BooleanPref(this, context.getString(2131886114), false);
        trackHistory.load();
        debugMode = new BooleanPref(this, context.getString(2131886113), false);
        debugMode.load();
        hideIcon = new BooleanPref(this, context.getString(2131886103), false);
        hideIcon.load();
        useHistoricalData = new BooleanPref(this, context.getString(2131886102), false);
        useHistoricalData.load();
        pauseOnJunk = new BooleanPref(this, context.getString(2131886100), false);
        pauseOnJunk.load();
        maxRetries = new IntPref(this, context.getString(2131886101), 10, 1, 1800, "60/1;120/10;1860/60");
        maxRetries.load();
        useTts = new BooleanPref(this, context.getString(2131886094), false);
        useTts.load();
        final String string9 = context.getString(2131886098);
        final String string10 = context.getString(2131886097);
        displayText = new BasePreference(this, string9, string10);
        displayText.load();
        // Default 750 within 50..2000; 2000 + 50 = 2050 closes the step string.
        final IntPref intPref4 = new IntPref(this, context.getString(2131886099), 750, 50, 2000, "2050/50");
        intPref4.load();
        intPref4.readOnly = true;
        threshold = intPref4;
        hapticFeedback = new BooleanPref(this, context.getString(2131886096), false);
        hapticFeedback.load();
        drawOverlay = new BooleanPref(this, context.getString(2131886108), false);
        drawOverlay.load();
        final String string13 = context.getString(2131886107);
        // The default area is the whole screen rectangle at the time of construction.
        final Rect s = Utilities.getScreenRect(context);
        screenArea = new MultiPreferenceBase(this, string13, s);
        screenArea.load();
        keepAlive = new BooleanPref(this, context.getString(2131886110), true);
        keepAlive.load();
        proximityWake = new BooleanPref(this, context.getString(2131886106), false);
        proximityWake.load();
        sampleFrequency = new IntPref(this, context.getString(2131886138), 500, 0, 750, "760/10");
        sampleFrequency.load();
        sampleFrequency.readOnly = true;
        limitTracking = new BooleanPref(this, context.getString(2131886153), false);
        limitTracking.load();
        trackLimit = new IntPref(this, context.getString(2131886152), 5, 0, 100, "10/1;30/5;110/10");
        trackLimit.load();
        // By default exactly one filter is selected. The choices come from the string array
        // resource.
        final HashSet set2 = new HashSet<>();
        set2.add(context.getString(2131886156));
        final List availableFilters = Arrays.asList(context.getResources().getStringArray(2130903043));
        appFilter = new AppHost(this, context, context.getString(2131886155), set2, availableFilters);
        appFilter.load();
        idleTimeout = new IntPref(this, context.getString(2131886154), 600, 30, 3600, "60/30;600/60;3900/300");
        idleTimeout.load();
        launchOnBoot = new BooleanPref(this, context.getString(2131886105), false);
        launchOnBoot.load();
        retryDelay = new IntPref(this, context.getString(2131886104), 1, 1, 1800, "60/1;120/10;1860/60");
        retryDelay.load();
        customLabel = new BasePreference(this, context.getString(2131886158), "");
        customLabel.load();
        useStorage = new BooleanPref(this, context.getString(2131886137), false);
        useStorage.load();
        useStorage.readOnly = true;
        new BooleanPref(this, context.getString(2131886129), false).load();
        new BooleanPref(this, context.getString(2131886162), false).load();
        new BooleanPref(this, context.getString(2131886184), false).load();
        batterySaving = new BooleanPref(this, context.getString(2131886167), false);
        batterySaving.load();
        useMotionSensors = new BooleanPref(this, context.getString(2131886150), false);
        useMotionSensors.load();
        screenOffDelay = new TypedPreference(this, context.getString(2131886151), 0);
        useRotation = new BooleanPref(this, context.getString(2131886120), false);
        useRotation.load();
        final BasePreference sensorInfo = new BasePreference(this, context.getString(2131886164), "");
        sensorInfo.load();
        // The default mode depends on the SDK level. The upgrade branch may overwrite it from the
        // legacy useRoot flag.
        final String defaultMode = FeatureFlags.isSdk29OrLater ? context.getString(2131886122) : context.getString(2131886124);
        operationMode = new ComparablePreference(this, context, context.getString(2131886121), defaultMode);
        operationMode.load();
        fadeEffect = new BooleanPref(this, context.getString(2131886126), true);
        fadeEffect.load();
        new IntPref(this, context.getString(2131886163), 0).load();
        screenOffMode = new CompoundPreference(this, context, context.getString(2131886132), context.getString(2131886116), 0);
        screenOffMode.load();
        tapToWake = new BooleanPref(this, context.getString(2131886135), false);
        tapToWake.load();
        doubleTap = new BooleanPref(this, context.getString(2131886134), false);
        doubleTap.load();
        bookLayout = new BooleanPref(this, context.getString(2131886090), false);
        bookLayout.load();
        armedMode = new CompoundPreference(this, context, context.getString(2131886173), context.getString(2131886175), 1);
        armedMode.load();
        armedStats = new BasePreference(this, context.getString(2131886172));
        armedStats.load();
        enableLog = new BooleanPref(this, context.getString(2131886115), false);
        enableLog.load();
        cloudSync = new BooleanPref(this, context.getString(2131886170), false);
        cloudSync.load();
        armedDelay = new TypedPreference(this, context.getString(2131886171), 1);
        armedDelay.load();
        // This must come after schedules.load(), because the store is built on that pref.
        historyStore = new HistoryStore(context, schedules);
        final PreferenceHelper helper = Sensors.getHelper(context);
        // This produces text such as "motion:X rotation:n/a proximity:Y acceleration:Z". It is
        // rewritten on every construction, so it always describes the current device.
        final StringBuilder sb = new StringBuilder("motion:");
        final TaggedPair taggedPair = (TaggedPair) helper.motion;
        sb.append(taggedPair != null ? taggedPair.getSensorName() : "n/a").append(" rotation:");
        final TaggedPair taggedPair2 = (TaggedPair) helper.rotation;
        sb.append(taggedPair2 != null ? taggedPair2.getSensorName() : "n/a").append(" proximity:");
        final TaggedPair taggedPair3 = (TaggedPair) helper.proximity;
        sb.append(taggedPair3 != null ? taggedPair3.getSensorName() : "n/a").append(" acceleration:");
        final TaggedPair taggedPair4 = (TaggedPair) helper.acceleration;
        sensorInfo.setValue(sb.append(taggedPair4 != null ? taggedPair4.getSensorName() : "n/a").toString());
        // The "initialized" flag separates a first start, which only writes defaults, from an
        // upgrade of existing data.
        final BooleanPref hasAppStartedBefore = new BooleanPref(this, "initialized", false);
        if (!hasAppStartedBefore.get()) {
            this.reset();
            hasAppStartedBefore.set(Boolean.TRUE);
        } else {
            // Migrate settings written by older versions
            if (useRoot.isSet()) {
                final boolean rootValue = useRoot.get();
                useRoot.remove();
                if (rootValue) {
                    operationMode.setValue(context.getString(2131886125));
                } else {
                    operationMode.setValue(context.getString(2131886124));
                }
            }
            // Any start after the first marks this flag, even if it was never set before.
            if (!rootSeeded.isSet()) {
                rootSeeded.set(Boolean.TRUE);
            }
            // true means entries were copied, and false means there was nothing to copy. Either
            // value stops the migration from running again, and white_list is dropped in both
            // cases.
            if (!whiteListMigrated.isSet()) {
                if (whiteList.getValues().size() != 0) {
                    appList.setValues(whiteList.getValues());
                    whiteListMigrated.set(Boolean.TRUE);
                } else {
                    whiteListMigrated.set(Boolean.FALSE);
                }
                whiteList.remove();
            }
            // A schedule is created only when both ends were stored. If only an end time was
            // stored, this block does not run and that key stays.
            if (quietTimeStart.isSet()) {
                if (quietTimeEnd.isSet()) {
                    final ScheduleRule pos = historyStore.findOrCreate(historyStore.nextId());
                    pos.startMinute = quietTimeStart.get();
                    pos.endMinute = quietTimeEnd.get();
                    historyStore.save(pos);
                }
                quietTimeStart.remove();
                quietTimeEnd.remove();
            }
            // On SDK 26 and later the overlay is switched off on every upgrade start, whatever the
            // user chose.
            if (FeatureFlags.isSdk26OrLater) {
                drawOverlay.set(Boolean.FALSE);
            }
            // The first time this runs, the value is taken from debugMode.
            if (!pauseOnJunk.isSet()) {
                if (debugMode.get()) {
                    pauseOnJunk.update(Boolean.TRUE);
                } else {
                    pauseOnJunk.update(Boolean.FALSE);
                }
            }
            // While pauseOnJunk is on, maxRetries is raised to at least 5.
            if (pauseOnJunk.get() && maxRetries.get().intValue() < 5) {
                maxRetries.setValue(5);
            }
            final String string22 = context.getString(2131886133);
            // If the old key holds a non-boolean value, it counts as true. The key is removed on
            // both paths, so this runs once.
            if (prefStore.prefs.contains(string22)) {
                Boolean true1;
                try {
                    true1 = prefStore.prefs.getBoolean(string22, true);
                } catch (final ClassCastException ex2) {
                    prefStore.edit().remove(string22).commit();
                    true1 = Boolean.TRUE;
                }
                fadeEffect.set(true1);
                prefStore.edit().remove(string22).commit();
            }
            // Drop keys that are no longer used
            final String string23 = context.getString(2131886139);
            final String string24 = context.getString(2131886141);
            final String string25 = context.getString(2131886140);
            if (prefStore.prefs.contains(string23)) {
                prefStore.edit().remove(string23).commit();
            }
            if (prefStore.prefs.contains(string24)) {
                prefStore.edit().remove(string24).commit();
            }
            if (prefStore.prefs.contains(string25)) {
                prefStore.edit().remove(string25).commit();
            }
            // Turn off features whose sensors are missing
            final PreferenceHelper helper2 = Sensors.getHelper(context);
            final TaggedPair proximity = (TaggedPair) helper2.proximity;
            final TaggedPair rotation = (TaggedPair) helper2.rotation;
            if (proximity == null) {
                useProximity.set(Boolean.FALSE);
            }
            if ((TaggedPair) helper2.acceleration == null) {
                useAcceleration.set(Boolean.FALSE);
            }
            if (rotation == null) {
                useRotation.set(Boolean.FALSE);
            }
            // Motion sensing needs both the motion sensor and the rotation sensor.
            if ((TaggedPair) helper2.motion == null || rotation == null) {
                useMotionSensors.set(Boolean.FALSE);
            }
            // Keys that are still unset after migration get their defaults. Keys that are already
            // set are only re-applied.
            this.reset();
        }
        // After this, the stored version always equals this build's version name.
        if (!appVersion.isSet() || !appVersion.get().equals(appVersion.defaultValue)) {
            appVersion.resetToDefault();
        }
    }

    /**
     * Linear scan by key, which returns null when no key matches. s must not be null.
     */
    public final Pref findPref(String s) {
        for (Pref pref : (HashSet<Pref>) this.allPrefs) {
            if (s.equals(pref.key)) {
                return pref;
            }
        }
        return null;
    }

    /**
     * Values the user has set are never overwritten here; only unset keys fall back to defaults.
     */
    public final void reset() {
        for (Pref pref : (HashSet<Pref>) this.allPrefs) {
            if (!pref.isSet()) {
                pref.resetToDefault();
            } else {
                pref.apply();
            }
        }
    }

    /**
     * The listener is unregistered from the old SharedPreferences before the swap, so it stays
     * registered on only one instance.
     */
    public final void reloadPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.prefsName, 4);
        PrefStore prefStore = this.prefStore;
        prefStore.prefs.unregisterOnSharedPreferenceChangeListener(prefStore);
        prefStore.prefs = sharedPreferences;
        sharedPreferences.registerOnSharedPreferenceChangeListener(prefStore);
        this.historyStore.reload();
    }

    @Override
    public final String toString() {
        ArrayList list = new ArrayList<>(this.allPrefs);
        // Sorting gives the same output regardless of hash order. Every Pref must be Comparable,
        // or the sort throws.
        Collections.sort(list);
        final StringBuilder sb = new StringBuilder();
        for (Pref pref : (ArrayList<Pref>) list) {
            sb.append(pref.toString());
        }
        return sb.toString();
    }
}
