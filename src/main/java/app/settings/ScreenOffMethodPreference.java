package app.settings;

import android.content.Context;

import app.preference.BasePreference;
import de.rallero.glimpse.R;

/**
 * The screen-off method, stored as its localized label. Index 1 is root, 2 device admin, 3
 * activity, 4 accessibility.
 */
public final class ScreenOffMethodPreference extends BasePreference {
    
    public final String labelRoot;
    public final String labelActivity;
    public final String labelDeviceAdmin;
    public final String labelAccessibility;
    
    public ScreenOffMethodPreference(AppSettings settings, Context context, String key, String defaultValue) {
        super(settings, key, defaultValue);
        // The labels are read once, in the context's locale at construction.
        this.labelRoot = context.getString(R.string.screen_off_method_root);
        this.labelActivity = context.getString(R.string.screen_off_method_activity);
        this.labelDeviceAdmin = context.getString(R.string.screen_off_method_device_admin);
        this.labelAccessibility = context.getString(R.string.screen_off_method_accessibility);
    }
    
    /**
     * Stored values are the localized labels, so a change of locale can make a saved value
     * unknown.
     */
    public final int getMethodIndex() {
        final String current = getCurrentValue();
        // The index order differs from the field order, and callers depend on the numbers.
        if (labelRoot.equals(current)) return 1;
        if (labelDeviceAdmin.equals(current)) return 2;
        if (labelActivity.equals(current)) return 3;
        if (labelAccessibility.equals(current)) return 4;
        // An unknown value is replaced by the fallback value
        setCurrentValue(labelActivity);
        return 3;
    }

    @Override
    public int intValue() {
        // Gives the method index rather than parsing the stored text, which is a label and not a
        // number.
        return getMethodIndex();
    }
    
}
