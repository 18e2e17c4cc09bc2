package de.rallero.meltingpoint.preference;

import helper.PreferenceHelper;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import prefs.HelperHost;
import prefs.SettingsTarget;

import androidx.preference.PreferenceViewHolder;

public class PreferenceEx extends Preference implements HelperHost, SettingsTarget
{
    /**
     * Reads this preference's XML attributes in the constructor and is later given every bound row
     * view.
     */
    public final PreferenceHelper helper = new PreferenceHelper(this);


    /**
     * A plain preference with PreferenceHelper support that can also act as a SettingsTarget.
     * openTarget first offers the preference as a tree click to the listener registered on the
     * PreferenceManager. If that listener does not handle it, openTarget starts the preference's
     * intent.
     */
    public PreferenceEx(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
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
    public final void openTarget() {
        PreferenceManager manager = getPreferenceManager();
        if (manager != null) {
            // Only a true return from the listener ends openTarget here; a false return moves on
            // to the intent.
            PreferenceManager.OnPreferenceTreeClickListener fragment = manager.getOnPreferenceTreeClickListener();
            if (fragment != null && fragment.onPreferenceTreeClick(this))
                return;
        }
        Intent intent = getIntent();
        // Without a handling listener or an intent there is nothing to open, so an error is thrown
        // instead of doing nothing silently.
        if (intent != null)
            getContext().startActivity(intent);
        else
            throw new NoSuchMethodError("SwitchedSettingsTarget for a preference without intent");
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder rowHolder) {
        super.onBindViewHolder(rowHolder);
        View view = rowHolder.itemView;
        this.helper.bindView(view);
    }


    @Override
    public final void setLayoutResource(int layoutResId) {
        super.setLayoutResource(layoutResId);
    }
}
