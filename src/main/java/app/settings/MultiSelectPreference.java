/*
 * Keeps a set-valued preference within a fixed allowed set and reads three labels from string
 * resources at construction. sanitize reads the stored values, drops any that are not in the
 * allowed set, and writes the rest back.
 */
package app.settings;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.preference.MultiPreferenceBase;
import de.rallero.glimpse.R;

public final class MultiSelectPreference extends MultiPreferenceBase {
    
    public final HashSet allowedItems;
    public final String labelSound;
    public final String labelVibrate;
    public final String labelScreen;
    
    public MultiSelectPreference(AppSettings settings, Context context, String key, HashSet defaults, List allowed) {
        super(settings, key, defaults);
        // The list is copied into a new set, so later changes to the caller's list do not affect
        // it.
        allowedItems = new HashSet(allowed);
        labelSound = context.getString(R.string.recurrence_mode_sound);
        labelScreen = context.getString(R.string.recurrence_mode_screen);
        labelVibrate = context.getString(R.string.recurrence_mode_vibrate);
    }
    
    @Override
    public final void sanitize() {
        // Remove stored items that are no longer allowed
        HashSet v = new HashSet();
        HashSet items = new HashSet(getValues());
        Iterator it = ((items).iterator());
        while (it.hasNext()) {
            final Object o = it.next();
            String item = (null != o ? ((String) o) : null);
            boolean isAllowed = allowedItems.contains(item);
            if (isAllowed) continue;
            v.add(o);
        }
        // The store is written only when something was removed. For example, stored {a, b} with
        // allowed [a] collects {b} and stores {a}, while stored {a} is left untouched.
        if (!(v.isEmpty())) {
            items.removeAll(v);
            setValues(items);
        }
    }
    
}
