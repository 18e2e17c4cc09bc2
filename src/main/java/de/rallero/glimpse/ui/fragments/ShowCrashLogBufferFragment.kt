package de.rallero.glimpse.ui.fragments

import androidx.lifecycle.lifecycleScope
import app.ui.navigation.BaseFragmentActivity as ScreenHost
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import kotlinx.coroutines.launch
import logs.LogComposer
import notifications.NotificationHelper

/**
 * Last crash report
 */
class ShowCrashLogBufferFragment : BaseShowLogBufferFragment() {

    // On resume
    override fun onResume() {
        super.onResume()

        val view = activity

        if (view != null) {
            if (view is ScreenHost) {

                view.hideEditItem()
            }

            // Retrieve crash log message from calling intent
            val crashLog = view.intent?.getCharSequenceExtra("de.rallero.glimpse.extra.log")
            // Both extras must be present; otherwise the hosting activity is closed.
            val settings = view.intent?.getCharSequenceExtra("de.rallero.glimpse.extra.prefs")

            if (crashLog != null && settings != null) {
                // Assemble complete log text
                val logs = LogComposer.compose(settings, crashLog)!!

                // Display log text on scrolling view
                logView()?.post(Runnable { logView()?.text = logs } )
            }

            else {
                // If no settings or crash log are available, close this activity
                view.finish()
            }
        }
    }


    // On menu action copy clicked
    override fun onCopyClick(view: ScreenHost) {

        // Remove crash notification
        NotificationHelper(App.context).cancelNotification(1001)

        // Clear text buffer
        logView()?.text = null

        // The stored crash data is cleared in the background after the screen is emptied.
        lifecycleScope.launch {
            // Dispose crash data in text buffer
            LogHelper.clear(App.context, BaseShowLogBufferFragment.CRASH_LOG_BUFFERNAME)
        }
    }


    // On construction of this fragment's menu
    override fun onCreateOptionsMenu(view: ScreenHost) {
        view.hideEditItem()
        view.hideHelpItem()
        view.setTitle(R.string.menu_title__last_crash)
    }


    // On menu action refresh clicked
    override fun onRefreshClick(view: ScreenHost) = exportLog("crash")
}
