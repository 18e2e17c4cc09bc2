package app.status

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Application
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.recyclerview.widget.RecyclerView
import adapters.StatusAdapter
import app.settings2.GlobalState
import de.rallero.glimpse.R
import de.rallero.glimpse.service.receivers.NotificationServiceImpl
import de.rallero.glimpse.service.receivers.ScreenOffAdminReceiver
import de.rallero.glimpse.ui.activities.MainActivity
import de.rallero.glimpse.ui.fragments.StatusFragment
import java.io.File
import java.time.Duration
import org.junit.After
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

/** The status tab lists the notices the device's state calls for, each with its action. */
@RunWith(RobolectricTestRunner::class)
class StatusTabTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var settings: app.settings.AppSettings

    @Before
    fun freshState() {
        // Both singletons are cleared so each test builds its own state and no listener from an
        // earlier test counts as running.
        GlobalState.instance = null
        NotificationServiceImpl.instance = null
        settings = GlobalState.getGlobalState().settings
        // Installed from the store: no install-source hint among the cards.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
    }

    @After
    fun noRootShell() {
        // The root test points this property at a fake su; clearing it keeps that shell away from
        // later tests.
        System.clearProperty("rootshell.path")
    }

    private fun notificationAccess(granted: Boolean) =
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationListenerAccessGranted(
            ComponentName(app, NotificationServiceImpl::class.java), granted)

    /**
     * With the default of 0, only tasks already due run; a longer span lets delayed checks fire.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun shownCards(activity: MainActivity): List<String> {
        // The cast fails if the navigator is showing any tab other than status.
        val fragment = activity.navigator.currentFragment() as StatusFragment
        return fragment.adapter!!.items.map { it.title.toString() }
    }

    private fun cards(): List<String> {
        // A new model on every call, so each list reflects the system state at the moment of the
        // call.
        val model = StatusViewModel()
        // idle() runs whatever refresh() queued on the main looper before the cards are built from
        // it.
        model.buildCards(ServiceStatusViewModel(), RootStatusViewModel().apply { refresh(); idle() })
        return model.cards.value!!.map { it.title.toString() }
    }

    @Test
    fun newUserIsSentToTheCriticalCardAloneWhoseActionReturnsOnceGranted() {
        notificationAccess(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()

        assertTrue(activity.navigator.currentFragment() is StatusFragment)
        assertEquals(R.id.navigation_tab_status, activity.binding.bottomNavigationView.selectedItemId)
        assertEquals(listOf(app.getString(R.string.status_card_critical_title)), shownCards(activity))
        assertEquals(NoticeSeverity.Critical, activity.stateHolder.overallStatus)

        // the card's action opens the listener settings; the window comes back once access is granted
        val list = activity.findViewById<RecyclerView>(R.id.notices_recycler)!!
        // Position 0 is the critical card, the only one in the list.
        val holder = list.findViewHolderForAdapterPosition(0) as StatusAdapter.CardHolder

        holder.action.performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).nextStartedActivity.action)

        notificationAccess(true)
        // One second of main-looper time after the grant is enough for the app to launch
        // MainActivity again.
        idle(1)
        val back = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        // CLEAR_TASK makes the relaunch replace the existing task instead of stacking on the
        // settings screen.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun grantedAndBoundListenerClearsTheCriticalCards() {
        notificationAccess(true)
        val service = ServiceStatusViewModel()
        service.refresh()
        // Access is granted but no listener has connected, so even after three seconds the status
        // stays NotBound.
        idle(3)
        assertEquals(ServiceStatus.NotBound, service.status.value)
        val model = StatusViewModel()
        model.buildCards(service, RootStatusViewModel())
        assertEquals(listOf(app.getString(R.string.action_allow)), model.cards.value!!.map { it.title.toString() })

        // Only a connected listener instance moves the status past NotBound.
        Robolectric.buildService(NotificationServiceImpl::class.java).create().get().onListenerConnected()
        service.refresh()
        idle(1)
        model.buildCards(service, RootStatusViewModel())
        assertTrue(model.cards.value!!.none { it.getSeverity() == NoticeSeverity.Critical })
        // The comparison relies on NoticeSeverity's ordering, where Urgent ranks below Critical.
        assertTrue(model.overallStatus < NoticeSeverity.Urgent)
    }

    @Test
    fun screenOffMethodNeedsItsAccess() {
        notificationAccess(true)
        settings.extrasOption.setValue(true)
        val deviceAdmin = app.getString(R.string.action_launch_accessibility_settings)
        val accessibility = app.getString(R.string.expert_mode)
        val root = app.getString(R.string.use_root)

        settings.screenOffMethod.setValue(app.getString(R.string.screen_off_method_device_admin))
        assertTrue(cards().contains(deviceAdmin))
        assertFalse(cards().contains(accessibility))
        // Once the admin receiver is active, the device-admin card must disappear.
        shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setActiveAdmin(ComponentName(app, ScreenOffAdminReceiver::class.java))
        assertFalse(cards().contains(deviceAdmin))

        settings.screenOffMethod.setValue(app.getString(R.string.screen_off_method_accessibility))
        assertTrue(cards().contains(accessibility))
        // This method counts as granted only when accessibility is on and an enabled service
        // belongs to this package.
        Settings.Secure.putInt(app.contentResolver, "accessibility_enabled", 1)
        val service = AccessibilityServiceInfo().apply {
            // The info's ResolveInfo is set by reflection so that its service reports this package
            // name.
            javaClass.getDeclaredField("mResolveInfo").apply { isAccessible = true }.set(this, ResolveInfo().apply {
                serviceInfo = ServiceInfo().apply { packageName = app.packageName }
            })
        }
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(service))
        assertFalse(cards().contains(accessibility))

        settings.screenOffMethod.setValue(app.getString(R.string.screen_off_method_root))
        // The path names a file that does not exist, so no root shell is available and the card
        // stays.
        System.setProperty("rootshell.path", File(app.filesDir, "no-su").path)
        assertTrue(cards().contains(root))
        val su = File(app.filesDir, "su").apply {
            // The fake su reads commands line by line, answers "id -u" with 0, and evaluates every
            // other line.
            writeText("#!/bin/sh\nwhile read l; do [ \"\$l\" = 'id -u' ] && echo 0 || eval \"\$l\"; done\n")
            // The shell can be started only if the script is executable.
            setExecutable(true)
        }
        System.setProperty("rootshell.path", su.path)
        assertFalse(cards().contains(root))
    }
}
