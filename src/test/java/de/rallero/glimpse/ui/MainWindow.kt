package de.rallero.glimpse.ui

import android.app.NotificationManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.rallero.glimpse.R
import de.rallero.glimpse.service.receivers.NotificationServiceImpl
import de.rallero.glimpse.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// What the screen tests do as the system and as the user of the main window.

/** The system has granted the notification listener its access and bound it (it loads the settings). */
fun bindListener() {
    // Access is granted before the listener connects, so it loads the settings when connected.
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(NotificationManager::class.java))
        .setNotificationListenerAccessGranted(ComponentName(app, NotificationServiceImpl::class.java), true)
    // setupService only creates the service. The listener callback is called by hand, as the
    // system would after binding.
    Robolectric.setupService(NotificationServiceImpl::class.java).onListenerConnected()
}

/** Opens the main window and taps the settings home's entry of this key, as a user does. */
fun openFromSettingsHome(key: String): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Fragment changes run on the main looper, so each click is followed by idle() before
    // currentFragment() is read.
    shadowOf(Looper.getMainLooper()).idle()
    activity.findViewById<View>(R.id.navigation_extensions)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    (activity.navigator.currentFragment() as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}
