package de.rallero.meltingpoint.preference;

import helper.PreferenceHelper;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import prefs.HelperHost;
import prefs.SettingsTarget;

import p0.w_2;
import p0.y_2;

/**
 * Plain preference extended through PreferenceHelper that can also be opened as a settings target.
 */
public class PreferenceEx extends Preference implements HelperHost, SettingsTarget
{
    public final PreferenceHelper helper = new PreferenceHelper(this);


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


    /**
     * The fragment gets the first chance to handle the preference; if it returns true nothing else
     * happens.
     */
    @Override
    public final void openTarget() {
        w_2 manager = this.f;
        if (manager != null) {
            PreferenceFragmentCompat fragment = manager.h;
            if (fragment != null && fragment.j0(this))
                return;
        }
        // Otherwise the preference intent is started; without an intent this throws
        // NoSuchMethodError.
        Intent intent = this.q;
        if (intent != null)
            this.e.startActivity(intent);
        else
            throw new NoSuchMethodError("SwitchedSettingsTarget for a preference without intent");
    }


    /**
     * The helper binds to the row view after the base class has filled it.
     */
    @Override
    public void p(y_2 rowHolder) {
        super.p(rowHolder);
        View view = rowHolder.e;
        this.helper.bindView(view);
    }


    @Override
    public final void A(int layoutResId) {
        I = layoutResId;
    }
}
