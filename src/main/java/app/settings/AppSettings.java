/*
 * Builds the app's settings from one SharedPreferences file as a set of typed preference objects
 * (boolean, int, string, multi-value), each created with its key and default and then loaded. The
 * constructor also records the names of the device sensors. On the first start it calls reset()
 * and sets the "initialized" flag. On later starts it first migrates or removes old keys, turns
 * off features whose sensors are missing, and only then calls reset(). findPref, reset, load and
 * toString all work on the shared allPrefs set. load(Context) swaps the PrefStore's
 * SharedPreferences instance and reloads every preference from it.
 */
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

import de.rallero.glimpse.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppSettings {
    /**
     * Raw set that findPref, reset, load and toString walk, each casting it to HashSet<Pref>;
     * HashSet iteration order is unspecified, so any code that needs a fixed order must sort, as
     * toString does.
     */
    public final HashSet allPrefs = new HashSet<>();
    /**
     * Kept so that load(Context) reopens the same file that the constructor opened.
     */
    public final String prefsName;
    /**
     * Its prefs field is replaced by load(Context), so code that reads prefStore.prefs sees the
     * newest instance.
     */
    public final PrefStore prefStore;
    public final BooleanPref needActivityWake;
    public final BooleanPref useRoot;
    public final MultiPreferenceBase whiteList;
    public final IntPref quietTimeStart;
    public final IntPref quietTimeEnd;
    public final BooleanPref enabled;
    public final BooleanPref motionPref;
    public final IntPref motionTimeoutPref;
    public final IntPref sensitivity;
    public final BooleanPref proximityPref;
    /** Proximity calibration (ProximityPreference): non-standard sensor, min/max distance. */
    public final BooleanPref proximityNonStandard;
    public final IntPref proximityMin;
    public final IntPref proximityMax;
    public final BooleanPref unpocketSkipPref;
    public final BooleanPref unpocketPref;
    public final BooleanPref restartUnpocketPref;
    public final IntPref screenOnDelayPref;
    public final BasePreference schedules;
    public final BooleanPref onePerPackage;
    public final BooleanPref onlyWhenCharging;
    public final MultiPreferenceBase appList;
    public final BooleanPref whiteListMigrated;
    public final BasePreference appVersion;
    public final BooleanPref rootSeeded;
    public final BooleanPref trackHistory;
    public final BooleanPref debugMode;
    public final BooleanPref hideIcon;
    public final BooleanPref setupComplete;
    public final BooleanPref customTimeoutEnabled;
    public final IntPref customTimeout;
    public final BooleanPref waitForSound;
    public final BasePreference language;
    public final IntPref threshold;
    public final BooleanPref keepActiveOnTimeout;
    public final BooleanPref overlayPref;
    public final MultiPreferenceBase screenArea;
    public final BooleanPref airplaneModePref;
    public final BooleanPref proximityScreenOff;
    public final IntPref sampleFrequency;
    public final BooleanPref recurrenceEnabled;
    public final IntPref recurrenceMax;
    public final MultiSelectPreference recurrenceModes;
    public final IntPref recurrenceInterval;
    public final BooleanPref passiveRecurrence;
    public final IntPref recurrenceTimeout;
    public final BasePreference recurrenceSound;
    public final BooleanPref useStorage;
    public final BooleanPref skipWhenPowerSaving;
    public final BooleanPref raiseToWake;
    public final TypedPreference raiseToWakeAngles;
    public final BooleanPref motionSensor;
    public final ScreenOffMethodPreference screenOffMethod;
    public final BooleanPref fadeEffect;
    public final StylePreference minPriority;
    public final BooleanPref interactionTimeout;
    public final BooleanPref layDownLock;
    public final BooleanPref experimentalTriggers;
    public final StylePreference nightMode;
    public final BasePreference experimentalData;
    public final BooleanPref logBuffer;
    public final BooleanPref tracing;
    public final TypedPreference tracingStart;
    public final HistoryStore historyStore;
    public final IntPref livesDetail;
    public final BooleanPref warningPref;
    public final BooleanPref dndSetting;
    public final BooleanPref hideSensitiveSetting;
    public final IntPref lives;
    public final BooleanPref allApps;
    public final BasePreference action;
    public final BasePreference displayChoice;
    public final BasePreference timeWindow;
    public final BooleanPref motionOther;
    public final BooleanPref extrasOption;
    public final BasePreference lifetimeHint;

    public AppSettings(Context context) {
        prefsName = "de.rallero.glimpse.preferences.Prefs.SETTINGS";
        // Mode 4 is Context.MODE_MULTI_PROCESS; load(Context) opens the same file with the same
        // mode.
        SharedPreferences prefs = context.getSharedPreferences("de.rallero.glimpse.preferences.Prefs.SETTINGS", 4);
        prefStore = new PrefStore(prefs);
        // The first five preferences here are not loaded in the constructor; the upgrade branch
        // below reads useRoot, whiteList and both quiet-time values only through isSet, get and
        // getValues.
        needActivityWake = new BooleanPref(this, "need_activity_wake", false);
        useRoot = new BooleanPref(this, "use_root", false);
        // The same immutable empty set is the default for both whiteList and appList.
        Set set = Collections.EMPTY_SET;
        whiteList = new MultiPreferenceBase(this, "white_list", set);
        quietTimeStart = new IntPref(this, "quiet_time_start", 1320);
        quietTimeEnd = new IntPref(this, "quiet_time_end", 360);
        enabled = new BooleanPref(this, context.getString(R.string.key_enabled), true);
        enabled.load();
        motionPref = new BooleanPref(this, context.getString(R.string.key_motion), false);
        motionPref.load();
        // The acceleration entry is a TaggedPair whose second element is the Sensor; either one
        // may be null when the device has no such sensor.
        TaggedPair accelerationInfo = (TaggedPair) Sensors.getHelper(context).acceleration;
        Sensor accelerationSensor;
        // An on-change accelerometer allows much longer sample intervals
        if (accelerationInfo != null && (accelerationSensor = (Sensor) accelerationInfo.second) != null
                && accelerationSensor.getReportingMode() == 1) {
            // Default 30 in both cases; the on-change sensor allows a maximum of 86400 instead of
            // 120.
            motionTimeoutPref = new IntPref(this, context.getString(R.string.key_motion_timeout), 30, 1, 86400, "60/1;3600/60;10800/1800;90000/3600");
        } else {
            motionTimeoutPref = new IntPref(this, context.getString(R.string.key_motion_timeout), 30, 1, 120, "60/1;130/10");
        }
        motionTimeoutPref.load();
        sensitivity = new IntPref(this, context.getString(R.string.key_sensitivity), 1, 0, 2, null);
        sensitivity.load();
        proximityPref = new BooleanPref(this, context.getString(R.string.key_proximity), false);
        proximityPref.load();
        proximityNonStandard = new BooleanPref(this, "proximity_non_standard", false);
        proximityNonStandard.load();
        proximityMin = new IntPref(this, "proximity_min", 0);
        proximityMin.load();
        proximityMax = new IntPref(this, "proximity_max", 0);
        proximityMax.load();
        unpocketSkipPref = new BooleanPref(this, context.getString(R.string.key_unpocket_skip), false);
        unpocketSkipPref.load();
        unpocketPref = new BooleanPref(this, context.getString(R.string.key_unpocket), false);
        unpocketPref.load();
        restartUnpocketPref = new BooleanPref(this, context.getString(R.string.key_restart_unpocket), false);
        restartUnpocketPref.load();
        // Loaded first and then marked read-only; the same order is used for threshold,
        // sampleFrequency and useStorage.
        final IntPref intPref2 = new IntPref(this, context.getString(R.string.key_screen_on_delay), 2, 0, 30, null);
        intPref2.load();
        intPref2.readOnly = true;
        screenOnDelayPref = intPref2;
        schedules = new BasePreference(this, context.getString(R.string.key_schedules));
        schedules.load();
        onePerPackage = new BooleanPref(this, context.getString(R.string.key_one_per_package), false);
        onePerPackage.load();
        onlyWhenCharging = new BooleanPref(this, context.getString(R.string.key_only_when_charging), false);
        onlyWhenCharging.load();
        appList = new MultiPreferenceBase(this, context.getString(R.string.key_app_list), set);
        appList.load();
        livesDetail = new IntPref(this, context.getString(R.string.key_lives_detail), 3000);
        livesDetail.load();
        whiteListMigrated = new BooleanPref(this, context.getString(R.string.key_white_list_migrated), false);
        whiteListMigrated.load();
        final String string6 = context.getString(R.string.key_app_version);
        // Falls back to an empty version name when the package lookup throws, so appVersion always
        // gets a non-null default.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // the version name stays empty
        }
        // The default is the running version name; the check at the end of the constructor
        // compares the stored value against it.
        appVersion = new BasePreference(this, string6, versionName);
        appVersion.load();
        rootSeeded = new BooleanPref(this, context.getString(R.string.key_root_seeded), false);
        rootSeeded.load();
        trackHistory = new BooleanPref(this, context.getString(R.string.key_track_history), false);
        trackHistory.load();
        debugMode = new BooleanPref(this, context.getString(R.string.key_debug_mode), false);
        debugMode.load();
        hideIcon = new BooleanPref(this, context.getString(R.string.key_hide_icon), false);
        hideIcon.load();
        setupComplete = new BooleanPref(this, context.getString(R.string.key_setup_complete), false);
        setupComplete.load();
        customTimeoutEnabled = new BooleanPref(this, context.getString(R.string.key_custom_timeout_enabled), false);
        customTimeoutEnabled.load();
        customTimeout = new IntPref(this, context.getString(R.string.key_custom_timeout), 10, 1, 1800, "60/1;120/10;1860/60");
        customTimeout.load();
        waitForSound = new BooleanPref(this, context.getString(R.string.key_wait_for_sound), false);
        waitForSound.load();
        final String string9 = context.getString(R.string.key_language);
        final String string10 = context.getString(R.string.key_id_default_language);
        // The default is itself a string resource, so the stored language falls back to the
        // resource default, not to an empty string.
        language = new BasePreference(this, string9, string10);
        language.load();
        final IntPref intPref4 = new IntPref(this, context.getString(R.string.key_threshold), 750, 50, 2000, "2050/50");
        intPref4.load();
        intPref4.readOnly = true;
        threshold = intPref4;
        keepActiveOnTimeout = new BooleanPref(this, context.getString(R.string.key_keep_active_on_timeout), false);
        keepActiveOnTimeout.load();
        overlayPref = new BooleanPref(this, context.getString(R.string.key_overlay), false);
        overlayPref.load();
        // Drawing over other apps needs the overlay permission.
        overlayPref.requiresPermission = true;
        final String string13 = context.getString(R.string.key_screen_area);
        // The screen rectangle is the default for screenArea, so an unset area covers the whole
        // screen.
        final Rect s = Utilities.getScreenRect(context);
        screenArea = new MultiPreferenceBase(this, string13, s);
        screenArea.load();
        airplaneModePref = new BooleanPref(this, context.getString(R.string.key_airplane_mode), true);
        airplaneModePref.load();
        proximityScreenOff = new BooleanPref(this, context.getString(R.string.key_proximity_screen_off), false);
        proximityScreenOff.load();
        sampleFrequency = new IntPref(this, context.getString(R.string.key_sample_frequency), 500, 0, 750, "760/10");
        sampleFrequency.load();
        sampleFrequency.readOnly = true;
        recurrenceEnabled = new BooleanPref(this, context.getString(R.string.key_recurrence_enabled), false);
        recurrenceEnabled.load();
        recurrenceMax = new IntPref(this, context.getString(R.string.key_recurrence_max), 5, 0, 100, "10/1;30/5;110/10");
        recurrenceMax.load();
        // The default mode set holds only the screen mode; availableFilters lists every mode read
        // from the recurrence_modes array.
        final HashSet set2 = new HashSet<>();
        set2.add(context.getString(R.string.recurrence_mode_screen));
        final List availableFilters = Arrays.asList(context.getResources().getStringArray(R.array.recurrence_modes));
        recurrenceModes = new MultiSelectPreference(this, context, context.getString(R.string.key_recurrence_modes), set2, availableFilters);
        recurrenceModes.load();
        recurrenceInterval = new IntPref(this, context.getString(R.string.key_recurrence_interval), 600, 30, 3600, "60/30;600/60;3900/300");
        recurrenceInterval.load();
        passiveRecurrence = new BooleanPref(this, context.getString(R.string.key_passive_recurrence), false);
        passiveRecurrence.load();
        recurrenceTimeout = new IntPref(this, context.getString(R.string.key_recurrence_timeout), 1, 1, 1800, "60/1;120/10;1860/60");
        recurrenceTimeout.load();
        recurrenceSound = new BasePreference(this, context.getString(R.string.key_recurrence_sound), "");
        recurrenceSound.load();
        useStorage = new BooleanPref(this, context.getString(R.string.key_use_storage), false);
        useStorage.load();
        useStorage.readOnly = true;
        warningPref = new BooleanPref(this, context.getString(R.string.key_warning), false);
        warningPref.load();
        dndSetting = new BooleanPref(this, context.getString(R.string.key_dnd), false);
        dndSetting.load();
        hideSensitiveSetting = new BooleanPref(this, context.getString(R.string.key_hide_sensitive), false);
        hideSensitiveSetting.load();
        skipWhenPowerSaving = new BooleanPref(this, context.getString(R.string.key_skip_when_power_saving), false);
        skipWhenPowerSaving.load();
        raiseToWake = new BooleanPref(this, context.getString(R.string.key_raise_to_wake), false);
        raiseToWake.load();
        // Created without a load() call here.
        raiseToWakeAngles = new TypedPreference(this, context.getString(R.string.key_raise_to_wake_angles), 0);
        motionSensor = new BooleanPref(this, context.getString(R.string.key_motion_sensor), false);
        motionSensor.load();
        // Kept as a local: its value is rebuilt from the sensor helper further down every time
        // settings are built.
        final BasePreference sensorInfo = new BasePreference(this, context.getString(R.string.key_sensor_info), "");
        sensorInfo.load();
        // On SDK 29 or later the default screen-off method is the accessibility one; on older
        // versions it is the activity one.
        final String defaultMode = FeatureFlags.isSdk29OrLater ? context.getString(R.string.screen_off_method_accessibility) : context.getString(R.string.screen_off_method_activity);
        screenOffMethod = new ScreenOffMethodPreference(this, context, context.getString(R.string.key_screen_off_method), defaultMode);
        screenOffMethod.load();
        fadeEffect = new BooleanPref(this, context.getString(R.string.key_fade_effect), true);
        fadeEffect.load();
        lives = new IntPref(this, context.getString(R.string.key_lives), 0);
        lives.load();
        minPriority = new StylePreference(this, context, context.getString(R.string.key_min_priority), context.getString(R.string.min_priority_default), 0);
        minPriority.load();
        interactionTimeout = new BooleanPref(this, context.getString(R.string.key_interaction_timeout), false);
        interactionTimeout.load();
        layDownLock = new BooleanPref(this, context.getString(R.string.key_lay_down_lock), false);
        layDownLock.load();
        experimentalTriggers = new BooleanPref(this, context.getString(R.string.key_experimental_triggers), false);
        experimentalTriggers.load();
        nightMode = new StylePreference(this, context, context.getString(R.string.key_night_mode), context.getString(R.string.night_mode_system), 1);
        nightMode.load();
        experimentalData = new BasePreference(this, context.getString(R.string.key_experimental_data));
        experimentalData.load();
        logBuffer = new BooleanPref(this, context.getString(R.string.key_log_buffer), false);
        logBuffer.load();
        tracing = new BooleanPref(this, context.getString(R.string.key_tracing), false);
        tracing.load();
        tracingStart = new TypedPreference(this, context.getString(R.string.key_tracing_start), 1);
        tracingStart.load();
        allApps = new BooleanPref(this, context.getString(R.string.key_all_apps), true);
        allApps.load();
        action = new BasePreference(this, context.getString(R.string.key_action), "0");
        action.load();
        displayChoice = new BasePreference(this, context.getString(R.string.key_display_choice), "0");
        displayChoice.load();
        timeWindow = new BasePreference(this, context.getString(R.string.key_time_window), context.getString(R.string.pr_tw_when_keyguard_shown));
        timeWindow.load();
        motionOther = new BooleanPref(this, context.getString(R.string.key_motion_other), false);
        motionOther.load();
        extrasOption = new BooleanPref(this, context.getString(R.string.key_extras_option), false);
        extrasOption.load();
        // A hint row of the lock-screen screen: it only needs its key.
        lifetimeHint = new BasePreference(this, context.getString(R.string.key_lifetime_hint), "");
        // Built after schedules is loaded because HistoryStore takes that preference; the
        // quiet-time migration below stores a schedule rule through it.
        historyStore = new HistoryStore(context, schedules);
        final Sensors helper = Sensors.getHelper(context);
        // Builds one line such as "motion:X rotation:Y proximity:n/a acceleration:Z", using "n/a"
        // for each sensor that is missing.
        final StringBuilder sb = new StringBuilder("motion:");
        final TaggedPair taggedPair = (TaggedPair) helper.motion;
        sb.append(taggedPair != null ? taggedPair.getSensorName() : "n/a").append(" rotation:");
        final TaggedPair taggedPair2 = (TaggedPair) helper.rotation;
        sb.append(taggedPair2 != null ? taggedPair2.getSensorName() : "n/a").append(" proximity:");
        final TaggedPair taggedPair3 = (TaggedPair) helper.proximity;
        sb.append(taggedPair3 != null ? taggedPair3.getSensorName() : "n/a").append(" acceleration:");
        final TaggedPair taggedPair4 = (TaggedPair) helper.acceleration;
        sensorInfo.setValue(sb.append(taggedPair4 != null ? taggedPair4.getSensorName() : "n/a").toString());
        // Marks whether any earlier start finished this block; this preference is read with get()
        // and never loaded.
        final BooleanPref hasAppStartedBefore = new BooleanPref(this, "initialized", false);
        if (!hasAppStartedBefore.get()) {
            // On the first start there is nothing to migrate, so the preferences are just filled
            // with defaults and saved; the flag is set only after that.
            this.reset();
            hasAppStartedBefore.set(Boolean.TRUE);
        } else {
            // Migrate settings written by older versions
            if (useRoot.isSet()) {
                // The old boolean decides the new method: true selects the root method and false
                // the activity method. The old key is then removed so this runs only once.
                final boolean rootValue = useRoot.get();
                useRoot.remove();
                if (rootValue) {
                    screenOffMethod.setValue(context.getString(R.string.screen_off_method_root));
                } else {
                    screenOffMethod.setValue(context.getString(R.string.screen_off_method_activity));
                }
            }
            if (!rootSeeded.isSet()) {
                // Only the presence of the key matters here; once it is set, later starts skip
                // this step.
                rootSeeded.set(Boolean.TRUE);
            }
            if (!whiteListMigrated.isSet()) {
                // A non-empty white list is copied into appList and the flag is set to true. An
                // empty list sets the flag to false. Both cases set the flag, and the old list is
                // removed either way, so the step never runs twice.
                if (whiteList.getValues().size() != 0) {
                    appList.setValues(whiteList.getValues());
                    whiteListMigrated.set(Boolean.TRUE);
                } else {
                    whiteListMigrated.set(Boolean.FALSE);
                }
                whiteList.remove();
            }
            if (quietTimeStart.isSet()) {
                if (quietTimeEnd.isSet()) {
                    // A schedule rule is created only when both quiet-time ends exist; with only a
                    // start, the start is dropped and no rule is made.
                    final ScheduleRule pos = historyStore.findOrCreate(historyStore.nextId());
                    // The old values are copied as they are into the rule's start and end minutes
                    // and saved through historyStore.
                    pos.startMinute = quietTimeStart.get();
                    pos.endMinute = quietTimeEnd.get();
                    historyStore.save(pos);
                }
                // Both keys are removed whenever a start exists, so a partial pair does not
                // survive to the next start.
                quietTimeStart.remove();
                quietTimeEnd.remove();
            }
            if (FeatureFlags.isSdk26OrLater) {
                // On SDK 26 or later the overlay setting is forced off on every non-first start,
                // whatever was stored.
                overlayPref.set(Boolean.FALSE);
            }
            if (!customTimeoutEnabled.isSet()) {
                // An unset customTimeoutEnabled takes the current debugMode value, written through
                // update.
                if (debugMode.get()) {
                    customTimeoutEnabled.update(Boolean.TRUE);
                } else {
                    customTimeoutEnabled.update(Boolean.FALSE);
                }
            }
            // While customTimeoutEnabled is on, customTimeout is raised to at least 5.
            if (customTimeoutEnabled.get() && customTimeout.get().intValue() < 5) {
                customTimeout.setValue(5);
            }
            final String string22 = context.getString(R.string.key_old_fade);
            // Reads the raw key straight from SharedPreferences because no preference object
            // exists for the old fade key.
            if (prefStore.prefs.contains(string22)) {
                Boolean true1;
                try {
                    // getBoolean throws ClassCastException when the key holds another type; in
                    // that case the key is dropped and fade defaults to true.
                    true1 = prefStore.prefs.getBoolean(string22, true);
                } catch (final ClassCastException ex2) {
                    prefStore.edit().remove(string22).commit();
                    true1 = Boolean.TRUE;
                }
                // The old value moves into fadeEffect, and the old key is deleted so the move
                // happens only once.
                fadeEffect.set(true1);
                prefStore.edit().remove(string22).commit();
            }
            // Drop keys that are no longer used
            final String string23 = context.getString(R.string.key_removed_1);
            final String string24 = context.getString(R.string.key_removed_3);
            final String string25 = context.getString(R.string.key_removed_2);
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
            final Sensors helper2 = Sensors.getHelper(context);
            final TaggedPair proximity = (TaggedPair) helper2.proximity;
            final TaggedPair rotation = (TaggedPair) helper2.rotation;
            // A missing proximity sensor turns off the proximity feature; a missing accelerometer
            // turns off motion detection.
            if (proximity == null) {
                proximityPref.set(Boolean.FALSE);
            }
            if ((TaggedPair) helper2.acceleration == null) {
                motionPref.set(Boolean.FALSE);
            }
            if (rotation == null) {
                motionSensor.set(Boolean.FALSE);
            }
            // Raise-to-wake needs both the motion and the rotation sensor, so missing either one
            // turns it off.
            if ((TaggedPair) helper2.motion == null || rotation == null) {
                raiseToWake.set(Boolean.FALSE);
            }
            // Runs after all migrations, so values written above are applied and keys removed
            // above are reset to their defaults.
            this.reset();
        }
        // Example: stored "1.2" while running "1.3" does not match, so appVersion is reset to its
        // default, the running version name; a missing key is handled the same way.
        if (!appVersion.isSet() || !appVersion.get().equals(appVersion.defaultValue)) {
            appVersion.resetToDefault();
        }
    }

    /**
     * Linear search over allPrefs that returns the first preference whose key equals s, or null if
     * none does. s must not be null, because s.equals is called on it.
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
     * Walks every preference: an unset one is reset to its default, and one that is already set is
     * only applied, so stored values are never overwritten.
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
     * Opens the settings file again and reads every setting from it. The listener is unregistered
     * from the old SharedPreferences before the swap, so it stays registered on only one instance.
     */
    public final void load(Context context) {
        // Uses the same file name and mode 4 as the constructor.
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.prefsName, 4);
        PrefStore prefStore = this.prefStore;
        // Unregisters from the old instance before the swap so the store listens to only one
        // SharedPreferences instance.
        prefStore.prefs.unregisterOnSharedPreferenceChangeListener(prefStore);
        prefStore.prefs = sharedPreferences;
        sharedPreferences.registerOnSharedPreferenceChangeListener(prefStore);
        // The schedule history is reloaded before the preferences themselves.
        this.historyStore.reload();
        for (Pref pref : (HashSet<Pref>) this.allPrefs) {
            pref.load();
        }
    }

    @Override
    public final String toString() {
        // Sorts a copy, so allPrefs is left untouched; Collections.sort needs Pref to be
        // Comparable and throws ClassCastException otherwise. Sorting gives a stable output order
        // that HashSet iteration does not.
        ArrayList list = new ArrayList<>(this.allPrefs);
        Collections.sort(list);
        final StringBuilder sb = new StringBuilder();
        for (Pref pref : (ArrayList<Pref>) list) {
            // Each preference's own toString is appended with no separator added here.
            sb.append(pref.toString());
        }
        return sb.toString();
    }
}
