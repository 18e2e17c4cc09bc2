/*
 * A multi-select list preference extended through a PreferenceHelper, which reads the XML
 * attributes at construction and adjusts each bound row. getHelper exposes the helper through
 * HelperHost.
 */
package de.rallero.meltingpoint.preference;

import helper.PreferenceHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.MultiSelectListPreference;

import prefs.HelperHost;

import androidx.preference.PreferenceViewHolder;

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


    @Override
    public void onBindViewHolder(PreferenceViewHolder rowHolder) {
        super.onBindViewHolder(rowHolder);
        View view = rowHolder.itemView;
        this.helper.bindView(view);
    }


    /**
     * Sets the layout id through the base class.
     */
    @Override
    public final void setLayoutResource(int layoutResId) {
        super.setLayoutResource(layoutResId);
    }
}
