/*
 * A string preference whose three labels come from one of two sets of string resources, chosen by
 * the style argument. The current value is mapped to an index by matching it against those labels.
 */
package app.settings;

import android.content.Context;

import app.preference.BasePreference;

public final class StylePreference extends BasePreference {
    
    public final String labelAlternate;
    public final String labelDefault;
    public final String labelFallback;
    
    public StylePreference(AppSettings settings, Context context, String key, String defaultValue, int style) {
        super(settings, key, defaultValue);
        // Style 1 selects the second resource set, and every other value, including 0, falls to
        // the default branch.
        switch (style) {
            default:
                this.labelAlternate = context.getString(2131886116);
                this.labelDefault = context.getString(2131886117);
                this.labelFallback = context.getString(2131886118);
                break;
            case 1:
                this.labelAlternate = context.getString(2131886176);
                this.labelDefault = context.getString(2131886175);
                this.labelFallback = context.getString(2131886174);
                break;
        }
    }
    
    public int getSelectedIndex() {
        final String current = getCurrentValue();
        // The default label and a value that matches no label both return -1, so the index alone
        // cannot tell them apart.
        if (labelDefault.equals(current)) return -1;
        if (labelAlternate.equals(current)) return 1;
        if (labelFallback.equals(current)) return 2;
        return -1;
    }

    @Override
    public int intValue() {
        return getSelectedIndex();
    }
    
}
