package de.rallero.glimpse.ui.fragments

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.input.MultiCallbackHandler
import app.settings2.GlobalState
import de.rallero.glimpse.R
import de.rallero.glimpse.service.receivers.NotificationServiceImpl
import de.rallero.glimpse.ui.bindListener
import de.rallero.glimpse.ui.openFromSettingsHome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Choosing the apps that may wake the screen. */
@RunWith(RobolectricTestRunner::class)
class SelectAppsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the settings of the current GlobalState rather than ones
     * captured when the test object was built.
     */
    private val settings get() = GlobalState.getGlobalState().settings

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Installs a package with a launcher entry and the given label. */
    private fun install(packageName: String, label: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                // A non-localized label is read without any resources of the package.
                nonLocalizedLabel = label
            }
        })
        val main = ComponentName(packageName, "$packageName.Main")
        pm.addActivityIfNotPresent(main)
        // The launcher filter makes the package answer a query for ACTION_MAIN with
        // CATEGORY_LAUNCHER.
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /**
     * Only the packages installed by these tests count; others on the device are ignored.
     */
    private fun labels(list: List<glimpse.apps.AppEntry>) =
        list.filter { it.packageName.startsWith("com.example.") }.map { it.label }

    @Test
    fun tappedAppMovesToTheSelectionAndIsStoredOnLeaving() {
        bindListener()
        install("com.example.zeta", "Zeta")
        install("com.example.alpha", "alpha")
        install("com.example.mid", "Mid")
        val host = openFromSettingsHome("select_apps")
        val screen = host.navigator.currentFragment() as SelectAppsFragment

        // Installed in the order zeta, alpha, mid, the rows come sorted ignoring case: "alpha"
        // first, though a plain comparison would put a lowercase label after "Zeta".
        assertEquals(listOf("alpha", "Mid", "Zeta"), labels(screen.sourceAppsAdapter.items))
        // The row is looked up by label because other packages in the list shift its position.
        val mid = screen.sourceAppsAdapter.items.indexOfFirst { it.label == "Mid" }
        screen.binding!!.sourceAppsList.findViewHolderForAdapterPosition(mid)!!.itemView.performClick()
        idle()
        assertEquals(listOf("Mid"), labels(screen.selectedAdapter.items))
        assertEquals(listOf("alpha", "Zeta"), labels(screen.sourceAppsAdapter.items))

        host.onBackPressed()
        idle()
        // Stored are the package names, not the labels.
        assertEquals(setOf("com.example.mid"), settings.appList.getValues())
    }

    @Test
    fun topBarActionRestoresTheStoredSelection() {
        bindListener()
        install("com.example.alpha", "alpha")
        install("com.example.zeta", "Zeta")
        settings.appList.setValues(setOf("com.example.alpha"))
        val host = openFromSettingsHome("select_apps")
        val screen = host.navigator.currentFragment() as SelectAppsFragment
        assertEquals(listOf("alpha"), labels(screen.selectedAdapter.items))

        // Tapping a selected app moves it back to the source list.
        screen.binding!!.selectedAppsList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val zeta = screen.sourceAppsAdapter.items.indexOfFirst { it.label == "Zeta" }
        screen.binding!!.sourceAppsList.findViewHolderForAdapterPosition(zeta)!!.itemView.performClick()
        idle()
        assertEquals(listOf("Zeta"), labels(screen.selectedAdapter.items))

        // The top bar's action throws away the unsaved changes and shows the stored selection
        // again.
        host.centerButton!!.performClick()
        idle()
        assertEquals(listOf("alpha"), labels(screen.selectedAdapter.items))
        assertEquals(listOf("Zeta"), labels(screen.sourceAppsAdapter.items))
    }

    @Test
    fun notifyingAppsSourceListsThePackagesWithNotifications() {
        bindListener()
        install("com.example.talker", "Talker")
        install("com.example.quiet", "Quiet")
        val host = openFromSettingsHome("select_apps")
        // The notification is added after the screen opened, so the notifying source must read the
        // active notifications when it is chosen.
        shadowOf(NotificationServiceImpl.instance).addActiveNotification("com.example.talker", 1, Notification())
        val screen = host.navigator.currentFragment() as SelectAppsFragment

        // performIdentifierAction runs the item's action as a tap on it would.
        host.showPopupMenu(R.menu.app_source, screen.binding!!.actionChip, MultiCallbackHandler(screen))
            .menu.performIdentifierAction(R.id.silent, 0)
        idle()
        // Quiet has no notification, so it is left out.
        assertEquals(listOf("Talker"), labels(screen.sourceAppsAdapter.items))
        assertEquals(screen.getString(R.string.select_apps_source_notifying), screen.binding!!.actionChip.text)
    }
}
