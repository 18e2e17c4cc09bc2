/*
 * A list preference extended through a PreferenceHelper, which reads the XML attributes at
 * construction and adjusts each row after standard binding. DetailedListPreference builds on this
 * class.
 */
package de.rallero.meltingpoint.preference;

import helper.PreferenceHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.ListPreference;

import prefs.HelperHost;

import androidx.preference.PreferenceViewHolder;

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


    @Override
    public final void onBindViewHolder(PreferenceViewHolder rowHolder) {
        // The base binding must run first, or the helper's changes to the row could be
        // overwritten.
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
