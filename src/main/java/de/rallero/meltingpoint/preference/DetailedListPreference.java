/*
 * Adds to ListPreferenceEx a public details array of texts, which starts out null.
 */
package de.rallero.meltingpoint.preference;

import android.content.Context;
import android.util.AttributeSet;

public class DetailedListPreference extends ListPreferenceEx
{
    public CharSequence[] details;

    public DetailedListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
