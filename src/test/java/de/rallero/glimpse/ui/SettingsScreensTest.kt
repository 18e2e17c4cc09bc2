package de.rallero.glimpse.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.TwoStatePreference
import app.settings2.GlobalState
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.LicenseActivity
import de.rallero.glimpse.ui.activities.MainActivity
import de.rallero.glimpse.ui.fragments.AboutSettingsFragment
import de.rallero.glimpse.ui.fragments.ConditionSettingsFragment
import de.rallero.glimpse.ui.fragments.ExtrasSettingsFragment
import de.rallero.glimpse.ui.fragments.LockscreenSettingsFragment
import de.rallero.glimpse.ui.fragments.SettingsFragment
import de.rallero.glimpse.ui.fragments.UninstallFragment
import de.rallero.glimpse.ui.preferences.NonEmptyMultiSelectListPreference
import de.rallero.glimpse.ui.preferences.RangePreference
import helper.getHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Extras, Lock screen, Conditions, About and Uninstall screens opened from the settings home, with their custom preferences. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings get() = GlobalState.getGlobalState().getSettings()
    /**
     * Set by open(). dialog() reads its fragments.
     */
    private lateinit var activity: MainActivity

    /**
     * Runs posted main-looper work, such as fragment transactions and dialogs shown after a click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The settings home's entry with this key, tapped in the main window (listener bound and running).
    private fun open(entry: String): Any {
        // The listener runs, so the window opens on its tabs and the settings home can be reached.
        bindListener()
        activity = openFromSettingsHome(entry)
        return activity.navigator.currentFragment()!!
    }

    private fun SettingsFragment.pref(key: String): Preference = findPreference(key)!!

    private fun SettingsFragment.row(key: String): View {
        // The preference's adapter position, which is mapped to its row view.
        val position = (listView.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(key)
        // Null when the row is not laid out yet, which the !! turns into a failure.
        return listView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun dialog(): AlertDialog =
        (activity.supportFragmentManager.fragments.last { it is DialogFragment } as DialogFragment).dialog as AlertDialog

    @Test
    fun extrasApplyTheThemeAndShowTheLogTab() {
        val screen = open("extras") as ExtrasSettingsFragment
        (screen.pref(settings.nightMode.key) as ListPreference).value = app.getString(R.string.night_mode_yes)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("Dark", screen.pref(settings.nightMode.key).summary)
        // the mode is process-wide: back to the system's for the other tests
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

        // The crash-log tab stays hidden until the log buffer is switched on.
        assertFalse(activity.binding.bottomNavigationView.menu.findItem(R.id.navigation_tab_crash).isVisible)
        screen.pref(settings.logBuffer.key).performClick()
        assertTrue(settings.logBuffer.get())
        assertTrue(activity.binding.bottomNavigationView.menu.findItem(R.id.navigation_tab_crash).isVisible)
    }

    @Test
    fun detailedListStoresTheTappedEntryAndCloses() {
        val screen = open("extras") as ExtrasSettingsFragment
        screen.pref(settings.screenOffMethod.key).performClick()
        idle()
        val list = dialog().listView
        // Position 1 is the device-admin entry, with its detail text under the title.
        assertEquals("Locks the screen as device admin; uninstalling Glimpse then removes the admin first.",
            list.adapter.getView(1, null, list).findViewById<TextView>(R.id.detail)!!.text.toString())
        // Tapping a row stores it and closes the dialog, with no OK needed.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        idle()
        assertEquals(app.getString(R.string.screen_off_method_device_admin), settings.screenOffMethod.get())
        assertEquals("Device admin", screen.pref(settings.screenOffMethod.key).summary)
        assertTrue(activity.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    @Test
    fun lockscreenKeepsTheTimeoutAtFiveWhileItsLimitIsOn() {
        val screen = open("lockscreen") as LockscreenSettingsFragment
        // 3 lies below the 5 the limit requires.
        settings.customTimeout.set(3)
        val switch = screen.row(settings.customTimeoutEnabled.key).findViewById<View>(android.R.id.checkbox)!!
        // Tapping the checkbox itself, not the row, toggles the switch. The row opens the timeout
        // dialog.
        switch.performClick()
        assertTrue(settings.customTimeoutEnabled.get())
        // Turning the limit on raised the stored timeout from 3 to 5.
        assertEquals(5, settings.customTimeout.get())
        assertEquals(app.getString(R.string.screenshot_lifetime_inspect_hint),
            screen.pref(settings.lifetimeHint.key).getHelper()!!.summaryHolder.data)
        // the switch's row shows the timeout it links to
        assertEquals("5 seconds", screen.pref(settings.customTimeoutEnabled.key).getHelper()!!.summaryHolder.data.toString())
        switch.performClick()
        assertFalse(settings.customTimeoutEnabled.get())
    }

    @Test
    fun experimentalSwitchIsRevertedByCancel() {
        val screen = open("lockscreen") as LockscreenSettingsFragment
        screen.pref(settings.experimentalTriggers.key).performClick()
        // The value is stored at once, before the confirmation dialog is answered.
        assertTrue(settings.experimentalTriggers.get())
        val confirmation = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Cancel reverts both the stored value and the switch's checked state.
        confirmation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(settings.experimentalTriggers.get())
        assertFalse((screen.pref(settings.experimentalTriggers.key) as TwoStatePreference).isChecked)
    }

    @Test
    fun rangeDialogStoresWithinItsBoundsWhenAccepted() {
        val screen = open("lockscreen") as LockscreenSettingsFragment
        val timeout = screen.pref(settings.customTimeout.key) as RangePreference
        // the timeout switch's row opens the timeout, titled like the switch
        screen.row(settings.customTimeoutEnabled.key).performClick()
        idle()
        assertEquals(app.getString(R.string.pref_title_lifetime_limit), timeout.dialogTitle)
        var seekBar = dialog().findViewById<SeekBar>(R.id.seekbar_pref_dialog)!!
        // The slider's top end shows "30 min" and is stored as 1800 seconds (30 × 60).
        seekBar.progress = seekBar.max
        assertEquals("30 min", dialog().findViewById<TextView>(R.id.label_pref_current_value)!!.text.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1800, settings.customTimeout.get())

        // a change listener that refuses keeps the stored value
        timeout.setOnPreferenceChangeListener { _, _ -> false }
        timeout.openTarget()
        idle()
        seekBar = dialog().findViewById(R.id.seekbar_pref_dialog)!!
        // Position 0 reads "1 s", but it is never stored.
        seekBar.progress = 0
        assertEquals("1 s", dialog().findViewById<TextView>(R.id.label_pref_current_value)!!.text.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1800, settings.customTimeout.get())
    }

    @Test
    fun conditionsStoreTheirSwitches() {
        val screen = open("conditions") as ConditionSettingsFragment
        assertNotNull(screen.findPreference(app.getString(R.string.key_id_robotics)))
        screen.pref(settings.onlyWhenCharging.key).performClick()
        assertTrue(settings.onlyWhenCharging.get())
    }

    @Test
    fun multiSelectRefusesAnEmptyChoice() {
        val screen = open("conditions") as ConditionSettingsFragment
        val modes = NonEmptyMultiSelectListPreference(activity, null)
        modes.key = settings.recurrenceModes.key
        // Order -1 puts this preference first on the screen.
        modes.order = -1
        // Added to the screen so it has a preference manager before its change listener is called.
        screen.preferenceScreen.addPreference(modes)
        idle()
        // An empty set is refused; any single mode is accepted.
        assertFalse(modes.callChangeListener(emptySet<String>()))
        assertTrue(modes.callChangeListener(setOf(app.getString(R.string.recurrence_mode_sound))))
    }

    @Test
    fun lostPermissionsResetTheSettingsThatNeedThem() {
        open("conditions")
        settings.setupComplete.set(true)
        settings.overlayPref.set(true)
        // Dropping setupComplete from true to false turns off overlayPref, which needs a
        // permission.
        settings.setupComplete.set(false)
        assertFalse(settings.overlayPref.get())
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheLicences() {
        val screen = open("about_screen") as AboutSettingsFragment
        assertEquals("Version 1.0", screen.pref(app.getString(R.string.key_about)).summary)
        // The second entry opens the licences window.
        screen.preferenceScreen.getPreference(1).performClick()
        assertEquals(LicenseActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun uninstallAsksForConfirmationThenOpensTheSystemDialog() {
        val screen = open("uninstall") as UninstallFragment
        val button = screen.requireView().findViewById<Button>(R.id.uninstall_button)!!
        // The first tap only shows the confirmation and starts nothing.
        button.performClick()
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.uninstall_confirm)!!.visibility)
        assertNull(shadowOf(app).nextStartedActivity)
        button.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, intent.action)
        // The second tap asks the system to delete this app's own package.
        assertEquals("package:de.rallero.glimpse", intent.dataString)
    }
}
