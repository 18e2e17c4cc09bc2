package de.rallero.glimpse.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.Trace
import app.settings2.GlobalState
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import schedule.TraceLog
import schedule.IgnoreReason
import java.time.Duration

/** The trace tab and the debug-log tab of the main window. */
@RunWith(RobolectricTestRunner::class)
class TraceAndLogTabsTest {
    private val globalState = GlobalState.getGlobalState()

    /**
     * Idles the main looper so work posted by the tab switch has run before the caller looks up
     * the tab's views.
     */
    private fun openTab(tab: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNavigationView.selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun anEntryTracedWhileTracingShowsAsARowWithItsReason() {
        val activity = openTab(R.id.navigation_tab_trace)
        Trace.addGlimpse(globalState, IgnoreReason.SCREEN_WAKE)
        shadowOf(Looper.getMainLooper()).idle()
        // Tracing is still off here, so the glimpse added above must leave the trace empty.
        assertEquals(0, (TraceLog.entries.value as List<*>).size)

        // This press starts tracing; only the glimpse added after it may show as a row.
        activity.findViewById<View>(R.id.btn_primary)!!.performClick()
        Trace.addGlimpse(globalState, IgnoreReason.GlimpseIgnoredNotCharging)
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.warnings_list)!!
        // The list gets no layout pass by itself here; measuring and laying it out at a fixed 1080
        // by 1920 binds its rows so getChildAt(0) is not null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals(activity.getString(R.string.trace_glimpse_not_charging),
            row.findViewById<TextView>(R.id.traceDescription)!!.text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.dayParity)!!.visibility)

        // the top bar's switch shows the running trace; one tap ends it
        assertTrue(activity.switchView!!.isChecked)
        activity.switchView!!.performClick()
        assertFalse(Trace.isTracing(globalState))
    }

    @Test
    fun theTraceEndsWhenItsTimeRunsOut() {
        val activity = openTab(R.id.navigation_tab_trace)
        activity.findViewById<View>(R.id.btn_primary)!!.performClick()
        assertTrue(Trace.isTracing(globalState))

        // A start of now minus TRACE_MS minus 1 ms puts the trace 1 ms past its allowed length.
        globalState.settings.tracingStart.setLong(System.currentTimeMillis() - Trace.TRACE_MS - 1)
        // Moves the looper clock on by 2 s so work posted with a delay of up to that long gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(globalState.settings.tracing.get())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_primary)!!.visibility)
    }

    @Test
    fun theLogTabShowsTheAppsLinesAndClearEmptiesIt() {
        // The buffer setting takes effect through applySettings, so both come before the line is
        // logged.
        globalState.settings.logBuffer.set(true)
        globalState.applySettings()
        globalState.logger.log("TEST", "a line the app logged")
        val activity = openTab(R.id.navigation_tab_crash)
        val log = activity.findViewById<TextView>(R.id.scroll_view)!!
        // The shown text is the failure message, so a miss prints what the tab held.
        assertTrue(log.text.toString(), log.text.contains("TEST: a line the app logged"))

        // Clicking menu_item_copy must empty both the logger's buffer and the shown text.
        shadowOf(activity).clickMenuItem(R.id.menu_item_copy)
        assertTrue(globalState.logger.logTextBuffer.isEmpty())
        assertEquals("", log.text.toString())
    }
}
