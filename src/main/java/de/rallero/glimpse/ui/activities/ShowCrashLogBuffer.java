package de.rallero.glimpse.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import de.rallero.glimpse.AppVersion;

/**
 * Shows a log buffer for the case that a crash has occurred.
 */

public class ShowCrashLogBuffer extends  BaseShowLogBuffer {


    /** Creates an intent to start the {@link ShowCrashLogBuffer} activity.
     * @param context to create the intent from
     * @param log text to show
     * @param prefs sources with the current state of the preferences
     * @return an intent
     */
    public static Intent createIntent(Context context,
                                      CharSequence log, CharSequence prefs) {
        // The extra keys must match the ones read back in onResume.
        Intent intent = new Intent(context, ShowCrashLogBuffer.class);
        intent.putExtra("de.rallero.glimpse.extra.log", log);
        intent.putExtra("de.rallero.glimpse.extra.prefs", prefs);
        return intent;
    }


    //
    // Overrides
    //

    @Override
    protected void initClickListeners() {
        super.initClickListeners();

        setEmailVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        /* Get the log sources that were passed to this activity. */
        CharSequence log = getIntent().getCharSequenceExtra("de.rallero.glimpse.extra.log");
        CharSequence prefs = getIntent().getCharSequenceExtra("de.rallero.glimpse.extra.prefs");

        /* Update the text field with the given log sources immediately. */
        setLogText(AppVersion.buildReport(prefs, log));
    }

}
