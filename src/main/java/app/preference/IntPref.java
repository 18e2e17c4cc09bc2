package app.preference;

import app.settings.AppSettings;

/**
 * An int setting kept within [min, max]. The optional step string ("60/1;130/10": up to 60 in
 * steps of 1, then up to 130 in steps of 10) lays out the positions a seek bar offers; the last
 * bound sits one step above max.
 */
public class IntPref extends Pref<Integer> {
    public final int min;
    public final int max;
    public final RangeSteps stepHandle;

    public IntPref(AppSettings settings, String key, int defaultValue) {
        // With no bounds, clamp() leaves every value unchanged and there is no step layout.
        this(settings, key, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE, null);
    }

    public IntPref(AppSettings settings, String key, int defaultValue, int min, int max, String steps) {
        super(settings, key, defaultValue);
        this.min = min;
        this.max = max;
        // Without a step string, stepHandle stays null.
        this.stepHandle = steps == null ? null : new RangeSteps(min, steps);
    }

    public int clamp(int v) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    public Integer read() {
        // A stored value outside [min, max] reads back clamped, but the stored value itself stays
        // until the next set().
        return clamp(settings.prefStore.prefs.getInt(key, defaultValue));
    }

    @Override
    public void write(Integer v) {
        settings.prefStore.edit().putInt(key, v).commit();
    }

    @Override
    public void set(Integer v) {
        // Clamps before caching and writing. For example, with min 0 and max 100, set(130) stores
        // 100.
        super.set(clamp(v));
    }

    public int getInt() {
        return get();
    }

    public int intValue() {
        return get();
    }
}
