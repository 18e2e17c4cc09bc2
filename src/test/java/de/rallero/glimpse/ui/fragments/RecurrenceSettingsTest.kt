package de.rallero.glimpse.ui.fragments

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.settings2.GlobalState
import de.rallero.glimpse.R
import de.rallero.glimpse.service.receivers.NotificationServiceImpl
import de.rallero.glimpse.ui.activities.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reminder settings show and store each choice. */
@RunWith(RobolectricTestRunner::class)
class RecurrenceSettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var settings: app.settings.AppSettings

    /**
     * Clearing both singletons makes each test build a new state and service, and the shadow
     * reports notification access as granted.
     */
    @Before
    fun freshState() {
        GlobalState.instance = null
        NotificationServiceImpl.instance = null
        settings = GlobalState.getGlobalState().settings
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationListenerAccessGranted(
            ComponentName(app, NotificationServiceImpl::class.java), true)
    }

    /**
     * Moves the looper clock on by 3 s so delayed work also runs, not only what is due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun choicesAreShownStoredAndGateTheirEntries() {
        // a user who granted notification access: the listener runs and the entries are enabled
        Robolectric.buildService(NotificationServiceImpl::class.java).create().get().onListenerConnected()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the settings home's entry opens the screen
        activity.navigator.navigate("MainSettingsFragment", null)
        idle()
        (activity.navigator.currentFragment() as PreferenceFragmentCompat).findPreference<Preference>("recurrence")!!.performClick()
        idle()
        val screen = activity.navigator.currentFragment() as RecurrenceSettingsFragement
        val sound = screen.findPreference<Preference>(settings.recurrenceSound.key)!!
        val passive = screen.findPreference<Preference>(settings.passiveRecurrence.key)!!
        val modes = screen.findPreference<MultiSelectListPreference>(settings.recurrenceModes.key)!!

        // default: waking the screen only; no sound chosen
        assertEquals("Waking the screen", modes.summary)
        assertEquals(app.getString(R.string.settings_action_sound_none), sound.summary)
        assertFalse(sound.isEnabled)
        assertTrue(passive.isEnabled)

        // as the modes dialog stores a choice
        val chosen = setOf(settings.recurrenceModes.labelSound, settings.recurrenceModes.labelVibrate)
        // Stores the values only when the change listener accepts them, as the dialog does; that
        // listener updates the dependent entries.
        if (modes.callChangeListener(chosen)) modes.values = chosen
        idle()
        assertEquals("Sound, Vibration", modes.summary)
        // With sound among the modes the sound entry is enabled and the passive one disabled.
        assertTrue(sound.isEnabled)
        assertFalse(passive.isEnabled)

        // turning reminders on with sound asks for the permission to read the sounds
        settings.recurrenceEnabled.set(true)
        idle()
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        // the ringtone picker's choice is stored; silence resets it
        sound.performClick()
        // Takes the picker intent off the queue of activities started for a result.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        val tone = Uri.parse("content://media/internal/audio/media/7")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        // The picked tone is stored as its URI string.
        assertEquals(tone.toString(), settings.recurrenceSound.get())

        sound.performClick()
        // A result without a picked URI means silence, which stores an empty string.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        idle()
        assertEquals("", settings.recurrenceSound.get())
        assertEquals(app.getString(R.string.settings_action_sound_none), sound.summary)
    }
}
