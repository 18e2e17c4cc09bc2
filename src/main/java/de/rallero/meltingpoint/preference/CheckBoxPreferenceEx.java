/*
 * A checkbox preference that hands its extended behaviour to a PreferenceHelper. The helper reads
 * the XML attributes in the constructor and receives every bound row view. The widget is replaced
 * by a custom checkbox layout, and getHelper exposes the helper through HelperHost.
 */
package de.rallero.meltingpoint.preference;

import helper.PreferenceHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.CheckBoxPreference;

import prefs.HelperHost;

import androidx.preference.PreferenceViewHolder;
import de.rallero.glimpse.R;

public class CheckBoxPreferenceEx extends CheckBoxPreference implements HelperHost
{
    public final PreferenceHelper helper = new PreferenceHelper(this);

    public CheckBoxPreferenceEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.helper.readAttributes(attrs);
        // This runs after the base constructor, so it overrides any widget layout given in the
        // attributes.
        setWidgetLayoutResource(R.layout.preference_widget_checkbox_ex);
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
        // The base class binds the row first, so the helper works on the already populated title,
        // summary and checkbox.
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
