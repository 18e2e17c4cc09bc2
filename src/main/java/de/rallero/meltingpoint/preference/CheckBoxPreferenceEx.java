package de.rallero.meltingpoint.preference;

import helper.PreferenceHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.CheckBoxPreference;

import prefs.HelperHost;

import p0.y_2;

/**
 * Checkbox preference whose extended behaviour is delegated to PreferenceHelper, configured from
 * XML attributes.
 */
public class CheckBoxPreferenceEx extends CheckBoxPreference implements HelperHost
{
    public final PreferenceHelper helper = new PreferenceHelper(this);

    public CheckBoxPreferenceEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.helper.readAttributes(attrs);
        // Fixed layout resource id set after the super constructor so it replaces any layout
        // chosen there.
        J_3 = 2131493010;
    }


    /**
     * @return the helper class that implements the extended preference behavior.
     */
    @Override
    public final PreferenceHelper getHelper() {
        return this.helper;
    }


    /**
     * After the base binding, the helper gets the row view so it can apply its extras.
     */
    @Override
    public final void p(y_2 rowHolder) {
        super.p(rowHolder);
        View view = rowHolder.e;
        this.helper.bindView(view);
    }


    /**
     * Stores the layout id straight into the field.
     */
    @Override
    public final void A(int layoutResId) {
        I = layoutResId;
    }
}
