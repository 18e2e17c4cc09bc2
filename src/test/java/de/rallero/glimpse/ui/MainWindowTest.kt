package de.rallero.glimpse.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import app.settings2.GlobalState
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.MainActivity
import de.rallero.glimpse.ui.fragments.MainSettingsFragment
import de.rallero.glimpse.ui.fragments.SelfTestFragment
import de.rallero.glimpse.ui.fragments.StatusFragment
import de.rallero.glimpse.ui.fragments.TracingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The main window, its settings home, and export / import / reset of the settings. */
@RunWith(RobolectricTestRunner::class)
class MainWindowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read on each use, so it sees the settings the global state holds at that moment.
     */
    private val settings get() = GlobalState.getGlobalState().getSettings()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Built once per test, on first use. Later calls reuse this controller.
     */
    private val window = lazy { Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() } }

    // The window (a new instance after it recreated itself)
    private fun start(): MainActivity = window.value.get()

    /**
     * The fragment the navigator shows; null if none.
     */
    private fun MainActivity.shown(): Fragment? = navigator.currentFragment()

    /**
     * Taps a bottom-navigation item and returns the fragment shown after the switch.
     */
    private fun MainActivity.tab(id: Int): Fragment? {
        findViewById<android.view.View>(id)!!.performClick()
        idle()
        return shown()
    }

    @Test
    fun tabsSwitchAndTheSelfTestComesFirst() {
        bindListener()
        val activity = start()
        // The self-test tab opens first, before any tab is tapped.
        assertTrue(activity.shown() is SelfTestFragment)
        assertTrue(activity.tab(R.id.navigation_tab_trace) is TracingFragment)
        assertTrue(activity.tab(R.id.navigation_extensions) is MainSettingsFragment)
        assertEquals(R.id.navigation_extensions, activity.binding.bottomNavigationView.selectedItemId)
        assertTrue(activity.tab(R.id.navigation_tab_status) is StatusFragment)
    }

    @Test
    fun settingsSwitchTurnsTheServiceOnAndOffAndTheEntriesFollow() {
        bindListener()
        val activity = start()
        val home = activity.tab(R.id.navigation_extensions) as MainSettingsFragment
        val entry = home.preferenceScreen.getPreference(0)
        assertTrue(settings.enabled.get())
        assertTrue(activity.switchView!!.isChecked && entry.isEnabled)

        activity.switchView!!.performClick()
        idle()
        assertFalse(settings.enabled.get())
        assertFalse(entry.isEnabled)

        activity.switchView!!.performClick()
        idle()
        assertTrue(settings.enabled.get())
        assertTrue(entry.isEnabled)
    }

    @Test
    fun chosenLanguageGoesToTheWindowAndLeavesTheAppsConfigurationAlone() {
        // Set before start(), so the window picks up "de" when it is created.
        settings.language.setValue("de")
        val activity = start()
        // Cleared again at once, so the check shows the window kept "de" from creation.
        settings.language.setValue("")
        assertEquals("de", activity.resources.configuration.locales[0].language)
        // Only the window's resources get the chosen locale; the application's stay "en".
        assertEquals("en", app.resources.configuration.locales[0].language)
    }

    @Test
    fun exportChangeImportGivesTheExportedValueAndResetGivesTheDefault() {
        bindListener()
        start().tab(R.id.navigation_extensions)
        val document = Uri.parse("content://documents/glimpse.settings")
        val file = ByteArrayOutputStream()
        // The export writes into this buffer, which is later fed back as the import's input.
        shadowOf(app.contentResolver).registerOutputStream(document, file)
        val logBuffer = settings.logBuffer

        // The picker's result is the chosen document.
        fun pick(item: Int, action: String) {
            // Fetched on every pick because an import reloads the window.
            val activity = start()
            (activity.shown() as MainSettingsFragment).onOptionsItemSelected(RoboMenuItem(item))
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(action, request.intent.action)
            // Stands in for the document picker, returning the chosen URI as its result.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(document))
            idle()
        }

        // Exported as true, then changed to false, so only a working import can bring back true.
        logBuffer.set(true)
        pick(R.id.menu_export_settings, Intent.ACTION_CREATE_DOCUMENT)
        logBuffer.set(false)
        shadowOf(app.contentResolver).registerInputStream(document, ByteArrayInputStream(file.toByteArray()))
        // The import reads exactly the bytes the export wrote.
        pick(R.id.menu_import_settings, Intent.ACTION_OPEN_DOCUMENT)
        assertTrue(logBuffer.get())
        // a file that holds no settings leaves them as they were
        shadowOf(app.contentResolver).registerInputStream(document, ByteArrayInputStream("no settings".toByteArray()))
        pick(R.id.menu_import_settings, Intent.ACTION_OPEN_DOCUMENT)
        assertTrue(logBuffer.get())

        // The import reloaded the window, which keeps its tab.
        val home = start().shown() as MainSettingsFragment
        home.onOptionsItemSelected(RoboMenuItem(R.id.menu_reset_settings))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Reset restores the default, whatever value the import left.
        assertEquals(logBuffer.getDefault(), logBuffer.get())
    }
}
