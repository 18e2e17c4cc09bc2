/*
 * A CheckBoxPreferenceEx shown with a switch widget. Its setWidgetLayoutResource call runs after
 * the parent's, so the switch layout replaces the checkbox layout.
 */
package de.rallero.meltingpoint.preference;

import android.content.Context;
import android.util.AttributeSet;
import de.rallero.glimpse.R;

public class SwitchPreferenceEx extends CheckBoxPreferenceEx
{
    public SwitchPreferenceEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_switch_ex);
    }
}
