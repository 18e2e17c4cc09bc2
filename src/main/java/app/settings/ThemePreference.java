package app.settings;

import android.content.Context;

import app.preference.BasePreference;

public final class ThemePreference extends BasePreference {
    
    public final String labelAuto;
    public final String labelDark;
    public final String labelLight;
    public final String labelSystem;
    
    public ThemePreference(AppSettings settings, Context context, String key, String defaultValue) {
        super(settings, key, defaultValue);
        this.labelAuto = context.getString(2131886125);
        this.labelDark = context.getString(2131886124);
        this.labelLight = context.getString(2131886123);
        this.labelSystem = context.getString(2131886122);
    }
    
    /**
     * Stored values are the localized labels, so a change of locale can make a saved value
     * unknown.
     */
    public final int getThemeIndex() {
        final String current = getCurrentValue();
        if (labelAuto.equals(current)) return 1;
        if (labelLight.equals(current)) return 2;
        if (labelDark.equals(current)) return 3;
        if (labelSystem.equals(current)) return 4;
        // Valeur inconnue : la remplacer par la valeur de repli
        setCurrentValue(labelDark);
        return 3;
    }

    @Override
    public int intValue() {
        return getThemeIndex();
    }
    
}
