package de.rallero.glimpse.ui.fragments

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import app.settings2.GlobalState
import com.google.android.material.timepicker.MaterialTimePicker
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.MainActivity
import de.rallero.glimpse.ui.bindListener
import de.rallero.glimpse.ui.openFromSettingsHome
import de.rallero.glimpse.ui.preferences.QuietTimePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The quiet-time list and its editor. */
@RunWith(RobolectricTestRunner::class)
class QuietTimeScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the store of the current GlobalState rather than one captured
     * when the test object was built.
     */
    private val store get() = GlobalState.getGlobalState().settings.historyStore

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keeps only the rule rows; other preferences on the screen are left out.
     */
    private fun rows(list: QuietTimeSettingsFragment) =
        (0 until list.preferenceScreen.preferenceCount).map { list.preferenceScreen.getPreference(it) }
            .filterIsInstance<QuietTimePreference>()

    /** Opens the start or end picker, types the time in its keyboard mode and confirms. */
    private fun pickTime(host: MainActivity, editor: QuietTimeEditFragment, key: Int, hour: Int, minute: Int) {
        editor.findPreference<Preference>(editor.getString(key))!!.performClick()
        idle()
        // The picker is found by a tag equal to the key's string, the same string that names the
        // preference.
        val picker = host.supportFragmentManager.findFragmentByTag(editor.getString(key)) as MaterialTimePicker
        val view = picker.dialog!!.window!!.decorView
        // Switches the picker to keyboard input so the time can be typed instead of set on the
        // dial.
        view.findViewById<View>(R.id.material_timepicker_mode_button)!!.performClick()
        idle()
        // The hour and minute inputs each hold an edit text with the same id, so each is looked up
        // inside its own input.
        view.findViewById<View>(R.id.material_hour_text_input)!!
            .findViewById<EditText>(R.id.material_timepicker_edit_text)!!.setText(hour.toString())
        view.findViewById<View>(R.id.material_minute_text_input)!!
            .findViewById<EditText>(R.id.material_timepicker_edit_text)!!.setText(minute.toString())
        view.findViewById<View>(R.id.material_timepicker_ok_button)!!.performClick()
        idle()
    }

    @Test
    fun addEditAndLeaveStoresTheQuietTime() {
        bindListener()
        // A 24-hour setting makes the summary read "23:15" rather than a 12-hour time.
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
        val host = openFromSettingsHome("quiet_times")
        val list = host.navigator.currentFragment() as QuietTimeSettingsFragment

        list.findPreference<Preference>(list.getString(R.string.key_add_quiet_time))!!.performClick()
        idle()
        // Adding stores an empty rule at once, before the editor opens.
        assertEquals(1, store.rules.size)
        rows(list).single().performClick()
        idle()
        val editor = host.navigator.currentFragment() as QuietTimeEditFragment

        host.editText!!.setText("Night")
        pickTime(host, editor, R.string.key_start_time, 23, 15)
        pickTime(host, editor, R.string.key_end_time, 6, 30)
        editor.findPreference<Preference>(editor.getString(R.string.key_days_selection))!!.performClick()
        idle()
        val days = ShadowDialog.getLatestDialog() as AlertDialog
        // every day is on for a new quiet time: untick the first day shown
        days.listView.performItemClick(null, 0, 0)
        days.dismiss()
        // nothing is stored before the editor is left
        assertEquals("", store.rules.single().name)

        // Leaving the editor is what stores the name, times and days.
        host.onBackPressed()
        idle()
        val rule = store.rules.single()
        assertEquals("Night", rule.name)
        // Times are minutes after midnight: 23 * 60 + 15 = 1395 and 6 * 60 + 30 = 390.
        assertEquals(23 * 60 + 15, rule.startMinute)
        assertEquals(6 * 60 + 30, rule.endMinute)
        // 127 sets all seven day bits; clearing bit 0 gives 126, the day unticked above.
        assertEquals(127 and (1 shl 0).inv(), rule.schedule)

        val shown = host.navigator.currentFragment() as QuietTimeSettingsFragment
        val row = rows(shown).single()
        assertEquals("Night", row.title)
        // The unticked day is missing from the list, and as 06:30 is not after 23:15 the end falls
        // on the next day.
        assertEquals("23:15\nuntil 06:30 the next day\nMon, Tue, Wed, Thu, Fri, Sat", row.summary)
        // kept after a restart: read back from the stored setting
        store.reload()
        assertEquals("Night", store.rules.single().name)
    }

    @Test
    fun rowSwitchStoresAndDeleteAsksAndRemoves() {
        bindListener()
        store.addRule(store.createRule(store.newId()))
        val host = openFromSettingsHome("quiet_times")
        val list = host.navigator.currentFragment() as QuietTimeSettingsFragment
        val rowView = list.listView.findViewHolderForAdapterPosition(1)!!.itemView

        // the settings reload has run since the list was built; the row's switch still stores
        GlobalState.getGlobalState().reload()
        rowView.findViewWithTag<View>(list.getString(R.string.preference_quiet_time_enable)).performClick()
        // Reloading re-reads the stored setting, so the check below sees what was written, not
        // only the object in memory.
        store.reload()
        assertFalse(store.rules.single().enabled)

        rowView.findViewWithTag<ImageView>(list.getString(R.string.preference_quiet_time_delete)).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(list.getString(R.string.qt_edit_fragment_del),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Cancelling must keep the rule.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(1, store.rules.size)

        rowView.findViewWithTag<ImageView>(list.getString(R.string.preference_quiet_time_delete)).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The rule must be gone from the store, from the shown list and, after a reload, from the
        // stored setting.
        assertTrue(store.rules.isEmpty())
        assertTrue(rows(list).isEmpty())
        store.reload()
        assertTrue(store.rules.isEmpty())
    }

    @Test
    fun endNotAfterStartRunsToTheNextDay() {
        // 08:00 to 12:00 is 480 to 720 minutes; the end is after the start, so the quiet time ends
        // the same day.
        val rule = store.createRule(0).apply { startMinute = 8 * 60; endMinute = 12 * 60; schedule = 0 }
        val preference = QuietTimePreference(app, rule)
        assertTrue(preference.summary.toString().contains("the same day"))
        // An end equal to the start counts as not after it and runs to the next day.
        rule.endMinute = rule.startMinute
        // Changing the rule does not redo the summary; updateSummary must be called for it.
        preference.updateSummary(app)
        assertTrue(preference.summary.toString().contains("the next day"))
    }
}
