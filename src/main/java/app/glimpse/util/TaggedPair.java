package app.glimpse.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.build.AngleRange;
import app.notify.ActiveNotifications;
import app.sensor.SensorRegistry;

import de.rallero.glimpse.App;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.jvm.internal.Intrinsics;

import versions.RangesFormat;

/**
 * A tagged pair of values in the app's roles: tag 11 holds two angle ranges (raise-to-wake), tag 6
 * a sensor slot (SensorManager and the chosen Sensor), and an event payload holds the cached
 * notification list and its source (getCachedList).
 */
public class TaggedPair {
    // Selects the role this instance plays; clone() switches on it.
    public final int tag;
    public Object first;
    public Object second;

    public TaggedPair(int tag) {
        this.tag = tag;
    }

    // Tag 3 only: the status tab's notice list.
    public Object third;

    /** Tag 3: the status tab's views, its root (first), no-notices text (second) and list (third). */
    public TaggedPair(ViewGroup root, View secondView, View thirdView, int tag) {
        this.tag = tag;
        this.first = root;
        this.second = secondView;
        this.third = thirdView;
    }

    public TaggedPair(Object secondValue, Object firstValue, int tag, boolean flag) {
        this.tag = tag;
        this.second = secondValue;
        this.first = firstValue;
    }

    /**
     * Parses an angle ranges string made of four numeric groups and returns null when the string
     * does not fully match. Each group must fit in an int, or parseInt throws.
     */
    public static TaggedPair parseRanges(String ranges) {
        Matcher matcher = RangesFormat.PATTERN.matcher(ranges);
        if (!matcher.matches()) {
            return null;
        }

        return new TaggedPair(
                Integer.parseInt(matcher.group(1)),
                Integer.parseInt(matcher.group(2)),
                Integer.parseInt(matcher.group(3)),
                Integer.parseInt(matcher.group(4))
        );
    }

    /**
     * Deep copy of the two angle ranges. It backs clone() for tag 11.
     */
    public TaggedPair copy() {
        return new TaggedPair(
                ((AngleRange) first).lower,
                ((AngleRange) first).upper,
                ((AngleRange) second).lower,
                ((AngleRange) second).upper
        );
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Only tag 11 gets a deep copy. All other tags use Object.clone, which throws
        // CloneNotSupportedException because this class does not implement Cloneable.
        switch (tag) {
            case 11:
                return copy();
            default:
                return super.clone();
        }
    }

    public TaggedPair(Context context) {
        this.tag = 6;
        this.first = (SensorManager) context.getSystemService("sensor");
    }

    /**
     * Returns false for sensor types listed in the blocklist file, and otherwise for types that
     * have no default sensor. On the first call the list is loaded from blacklist.txt as
     * big-endian ints until EOF. A missing or unreadable file leaves the list empty, and no retry
     * happens later.
     */
    public boolean isSensorAllowed(int type) {
        ArrayList<Integer> blacklist = SensorRegistry.blockedSensorTypes;

        if (!SensorRegistry.blacklistLoaded) {
            Context localContext = App.appContextAlias;
            Intrinsics.checkNotNullExpressionValue(localContext, "appContext");

            try {
                File internalFileDir = localContext.getFilesDir();
                FileInputStream fileStream = new FileInputStream(new File(internalFileDir, "blacklist.txt"));

                DataInputStream in = new DataInputStream(fileStream);

                // Cleared only after the file opens, so a failed open keeps any earlier entries.
                blacklist.clear();

                boolean doneLoading = false;
                while (!doneLoading) {
                    try {
                        int value = in.readInt();
                        blacklist.add(value);
                    } catch (EOFException e) {
                        doneLoading = true;
                    }
                }

                in.close();
            } catch (IOException e) {
                // NOOP.
            }

            SensorRegistry.blacklistLoaded = true;
        }

        if (blacklist.contains(type)) {
            Log.d("GLIMPSE:ASC:", "Sensor blocked " + type);
            return false;
        }

        SensorManager sensorManager = (SensorManager) first;
        // The wake-up variant is preferred, with the non-wake-up sensor as fallback. The result is
        // kept for getSensorName().
        Sensor unlockedSensor = sensorManager.getDefaultSensor(type, true);
        if (unlockedSensor == null) {
            unlockedSensor = sensorManager.getDefaultSensor(type);
        }

        Sensor sensor = unlockedSensor;

        second = sensor;
        return (sensor != null);
    }

    /**
     * The notification list is fetched once and cached. The cached list is always returned, even
     * if it has gone stale.
     */
    public List getCachedList() {
        if ((List) this.first == null) {
            this.first = ((ActiveNotifications) this.second).getActiveNotifications2();
        }

        return (List) this.first;
    }

    public String getSensorName() {
        var sensor = (Sensor) second;
        if (sensor != null) {
            return sensor.getName();
        }
        return null;
    }

    public TaggedPair(Object firstValue, int tag, Object secondValue) {
        this.tag = tag;
        second = secondValue;
        first = firstValue;
    }

    public TaggedPair(int firstStart, int firstEnd, int secondStart, int secondEnd) {
        this.tag = 11;
        this.first = new AngleRange(firstStart, firstEnd);
        this.second = new AngleRange(secondStart, secondEnd);
    }
}
