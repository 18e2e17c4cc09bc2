package de.rallero.meltingpoint.preference;

import helper.PreferenceHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.MultiSelectListPreference;

import prefs.HelperHost;

import p0.y_2;

/**
 * Multi-select list preference extended through PreferenceHelper; attributes are read in the
 * constructor.
 */
public class MultiSelectListPreferenceEx extends MultiSelectListPreference implements HelperHost
{
    public final PreferenceHelper helper = new PreferenceHelper(this);


    public MultiSelectListPreferenceEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.helper.readAttributes(attrs);
    }


    /**
     * @return the helper class that implements the extended preference behavior.
     */
    @Override
    public final PreferenceHelper getHelper() {
        return this.helper;
    }


    /**
     * Not final, so subclasses may extend binding; the helper binds after the base class.
     */
    @Override
    public void p(y_2 rowHolder) {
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
