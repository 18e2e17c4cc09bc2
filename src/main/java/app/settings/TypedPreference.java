/*
 * A preference stored under one key, either as four numbers in text parsed into a TaggedPair (kind
 * 0) or as a long (any other kind). Reads fall back to a default and delete the key when the
 * stored value has another type. Writes compare with the stored value first and commit only on a
 * change.
 */
package app.settings;

import android.content.SharedPreferences;

import app.build.AngleRange;
import app.glimpse.util.TaggedPair;

import app.preference.Pref;

public final class TypedPreference extends Pref {
    
    public final AppSettings owner;
    
    /**
     * In every method that switches on it, 0 selects the range form and any other value selects
     * the long form.
     */
    public final int valueKind;
    
    public TypedPreference(AppSettings prefs, String key, int kind) {
        super(prefs, key);
        this.valueKind = kind;
        owner = prefs;
    }
    
    @Override
    public final Object getValue() {
        switch (valueKind) {
            default:
                return readLongValue();
            case 0:
                return readRange();
        }
    }
    
    @Override
    public Object read() {
        return getValue();
    }

    @Override
    public void write(Object value) {
        // The value must match the kind, a TaggedPair for 0 and a Long otherwise, or the cast
        // throws ClassCastException.
        if (valueKind == 0) {
            writeRange((TaggedPair) value);
        } else {
            writeLongValue((Long) value);
        }
    }

    @Override
    public final void resetToDefault() {
        switch (valueKind) {
            default:
                writeLongValue(0L);
                break;
            case 0:
                writeRange(TaggedPair.parseRanges("-70 -25 -40 40"));
                break;
        }
    }
    
    public TaggedPair getRanges() {
        return readRange();
    }

    public void setRanges(TaggedPair ranges) {
        writeRange(ranges);
    }

    public void setLong(long value) {
        writeLongValue(value);
    }

    public TaggedPair readRange() {
        String val = "-70 -25 -40 40";
        try {
            // A value stored under this key with another type throws ClassCastException, so the
            // key is removed and the default text is parsed instead.
            val = owner.prefStore.prefs.getString(key, val);
        } catch (ClassCastException unused) {
            removeValue();
        }
        return TaggedPair.parseRanges(val);
    }
    
    public Long readLongValue() {
        try {
            return owner.prefStore.prefs.getLong(key, 0L);
        } catch (ClassCastException unused) {
            removeValue();
            return 0L;
        }
    }
    
    public void writeRange(TaggedPair p) {
        final boolean isModified = (!(readRange()
                .equals(p)));
        if (!isModified) return;
        final SharedPreferences.Editor edit = owner.prefStore.edit();
        final String key = this.key;
        // Format: "low1 high1 low2 high2"
        StringBuilder sb = new StringBuilder(32);
        // Both halves are cast to AngleRange and written lower then upper, first range then
        // second, which is the same four-number layout as the default text.
        AngleRange range = ((AngleRange) p.first);
        sb = sb.append(range.lower).append(' ').append(range.upper).append(' ');
        range = ((AngleRange) p.second);
        sb = sb.append(range.lower).append(' ').append(range.upper);
        edit.putString(key, sb.toString()).commit();
    }
    
    public void writeLongValue(Long val) {
        // val must not be null, because a null passes this inequality test and is then unboxed by
        // putLong.
        boolean isModified = !(readLongValue().equals(val));
        if (!isModified) return;
        owner.prefStore.edit().putLong(key, val).commit();
    }
    
}
