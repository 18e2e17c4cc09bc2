package de.rallero.glimpse.ui

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.CrashLogActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J2: the crash notification opens the crash report with its trace. */
@RunWith(RobolectricTestRunner::class)
class CrashLogActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun crashNotificationShowsItsTrace() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        App.showCrashNotification(app, IllegalStateException("boom"))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001)
        val intent = shadowOf(notification.contentIntent).savedIntent

        val activity = Robolectric.buildActivity(CrashLogActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val text = activity.findViewById<TextView>(R.id.scroll_view)!!.text.toString()
        assertTrue(text, text.contains("java.lang.IllegalStateException: boom"))
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun withoutTraceTheWindowCloses() {
        val activity = Robolectric.buildActivity(
            CrashLogActivity::class.java, Intent(app, CrashLogActivity::class.java)).setup().get()
        assertTrue(activity.isFinishing)
    }
}
