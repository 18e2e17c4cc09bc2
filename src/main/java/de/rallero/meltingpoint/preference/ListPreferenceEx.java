package de.rallero.meltingpoint.preference;

import helper.PreferenceHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.ListPreference;

import prefs.HelperHost;

import p0.y_2;

/**
 * List preference extended through PreferenceHelper; attributes are read once in the constructor.
 */
public class ListPreferenceEx extends ListPreference implements HelperHost
{
    public final PreferenceHelper helper = new PreferenceHelper(this);


    public ListPreferenceEx(Context context, AttributeSet attrs) {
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
     * The helper binds to the row view after the base class has filled it.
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
