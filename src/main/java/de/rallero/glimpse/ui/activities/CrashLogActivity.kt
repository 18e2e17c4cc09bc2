/*
 * Hosts the crash log buffer screen in its own activity. onNewIntent keeps the newest intent. Each
 * onResume finishes the activity when that intent carries no log extra, then asks the navigator
 * for ShowCrashLogBufferFragment by its simple class name.
 */
package de.rallero.glimpse.ui.activities

import android.content.Intent
import android.os.Bundle
import de.rallero.glimpse.databinding.ActivityCrashLogBinding
import de.rallero.glimpse.ui.fragments.ShowCrashLogBufferFragment
import app.ui.navigation.BaseFragmentActivity as BaseActivity

//
// Shows the crash log buffer in a "standalone" activity.
//
class CrashLogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            ActivityCrashLogBinding.inflate(
                layoutInflater
            ).root
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so the extra check in onResume reads the latest extras instead of
        // the launching ones.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // Finish if there is no log to show.
        if (intent?.getCharSequenceExtra("de.rallero.glimpse.extra.log") == null) {
            finish()
        }

        // The fragment is addressed by its simple class name, the same key form MainActivity uses
        // for its tabs.
        with(ShowCrashLogBufferFragment::class.simpleName!!) {
            navigator.navigate(this, null)
        }
    }
}
