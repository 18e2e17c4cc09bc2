package de.rallero.glimpse.ui

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.CrashLogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An uncaught exception posts the crash notification, which opens the crash report with its trace. */
@RunWith(RobolectricTestRunner::class)
class CrashLogActivityTest {
    /**
     * Robolectric's application for this test, which the permission grant and the notification
     * lookup both act on.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun uncaughtExceptionPostsTheNotificationThatOpensTheReport() {
        // Without this grant the crash notification is not expected to be posted, and
        // getNotification(1001) would find nothing.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Calls the installed default handler directly, so nothing is thrown on the test thread.
        // The !! fails the test if no handler is installed.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001)
        assertEquals("warnings", notification.channelId)
        val intent = shadowOf(notification.contentIntent).savedIntent
        // The report's intent carries a settings dump, and a fresh install shows the service
        // enabled.
        assertTrue(intent.getCharSequenceExtra("de.rallero.glimpse.extra.prefs").toString().contains("enabled=true"))

        val activity = Robolectric.buildActivity(CrashLogActivity::class.java, intent).setup().get()
        // Lets the work the activity posted run before the trace text is read.
        shadowOf(Looper.getMainLooper()).idle()

        val text = activity.findViewById<TextView>(R.id.scroll_view)!!.text.toString()
        assertTrue(text, text.contains("java.lang.IllegalStateException: boom"))
        // With a trace the window stays open; without one it finishes, as the next test checks.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun withoutTraceTheWindowCloses() {
        val activity = Robolectric.buildActivity(
            CrashLogActivity::class.java, Intent(app, CrashLogActivity::class.java)).setup().get()
        assertTrue(activity.isFinishing)
    }
}
