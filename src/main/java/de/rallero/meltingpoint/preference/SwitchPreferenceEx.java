package de.rallero.meltingpoint.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Checkbox preference that differs only in its layout resource.
 */
public class SwitchPreferenceEx extends CheckBoxPreferenceEx
{
    public SwitchPreferenceEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Overrides the layout id set by the CheckBoxPreferenceEx constructor.
        setWidgetLayoutResource(2131493019);
    }
}
