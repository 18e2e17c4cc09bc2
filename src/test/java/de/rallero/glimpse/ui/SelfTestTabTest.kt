package de.rallero.glimpse.ui

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.MainActivity
import notifications.NotificationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The self-test tab of the main window. */
@RunWith(RobolectricTestRunner::class)
class SelfTestTabTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Setting selectedItemId switches the tab as a tap does. idle() lets the fragment transaction
     * run.
     */
    private fun openTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNavigationView.selectedItemId = R.id.navigation_tab_test
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun missingPermissionGivesTheRedCardAndFixOpensTheChannelSettings() {
        // Denied, so the card turns red and its button leads to the channel settings.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = openTab()

        val card = activity.findViewById<MaterialCardView>(R.id.statusCard)!!
        assertEquals(ContextCompat.getColor(app, R.color.selector_self_test_background_negative),
            card.cardBackgroundColor.defaultColor)
        activity.findViewById<MaterialButton>(R.id.actionButton)!!.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.action)
        // The settings open for the "selftest" channel, not for the app as a whole.
        assertEquals("selftest", intent.getStringExtra(Settings.EXTRA_CHANNEL_ID))
    }

    @Test
    fun longPressCountsDownAndPostsTheTestNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // An older "selftest" notification (id 101) posted beforehand. The long press must remove
        // it.
        NotificationManagerCompat.from(app).notify(101,
            NotificationHelper.createBuilder(app, "selftest").setSmallIcon(R.drawable.ic_notif).build())
        val activity = openTab()
        val button = activity.findViewById<MaterialButton>(R.id.actionButton)!!
        val progress = activity.findViewById<TextView>(R.id.progressText)!!

        button.performLongClick()
        // The press cancels the old notification at once, before the countdown begins.
        assertNull(notifications.getNotification(101))
        assertEquals(View.VISIBLE, progress.visibility)
        // During the countdown the test notification (id 100) is not yet posted.
        assertNull(notifications.getNotification(100))
        // Six seconds of looper time let the countdown finish and post it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNotNull(notifications.getNotification(100))
        assertEquals(View.VISIBLE, button.visibility)
        // Once done, the button is back and the countdown text is hidden.
        assertEquals(View.INVISIBLE, progress.visibility)
    }
}
