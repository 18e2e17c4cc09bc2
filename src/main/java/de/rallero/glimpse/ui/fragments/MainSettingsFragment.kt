/*
 * Shows the top-level settings screen and keeps it in step with the background service. Status
 * changes from the activity-scoped ServiceStatusViewModel trigger refreshPreferences, and onResume
 * and the toolbar switch also call it. A preference is usable only while the status is Running and
 * the stored enabled flag is set. The host drives the toolbar through the ItemActionListener
 * callbacks: onBindToolbar wires the switch and menu button, and onMenuClick opens the reset
 * popup, whose items end up in SettingsMenuHandler.
 */
package de.rallero.glimpse.ui.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.rallero.glimpse.R
import app.core.ServiceControlReceiver
import app.ui.listeners.SettingsMenuHandler
import app.ui.navigation.BaseFragmentActivity
import app.ui.navigation.ItemActionListener
import app.permission.PermissionDefs
import app.status.ServiceStatus
import app.status.ServiceStatusViewModel
import app.settings2.GlobalState
import app.build.FeatureFlags

/**
 * Landing page of the settings UI.
 * Observes the service status and enables or disables all preferences accordingly.
 */
class MainSettingsFragment : PreferenceFragmentCompat(), ItemActionListener {

    /**
     * Global state is fetched once, when the fragment is constructed; isEnabled, onToggle and
     * applyThemeMode all use this same instance.
     */
    val state = GlobalState.getGlobalState()
    /**
     * Lazy because requireActivity throws until the fragment is attached; onCreate makes the first
     * read. Scoping to the activity gives every fragment of that activity the same status
     * LiveData.
     */
    private val viewModelLazy = lazy { ViewModelProvider(requireActivity())[ServiceStatusViewModel::class.java] }
    private val stateObserver = Observer<ServiceStatus> { refreshPreferences() }
    /**
     * The Activity Result API requires launchers to be registered before the fragment reaches
     * CREATED, so both are field initializers. Their results (the picked documents) go to
     * SettingsMenuHandler, which exports to or imports from them.
     */
    val exportLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument(), SettingsMenuHandler(this, 0))
    val importLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(), SettingsMenuHandler(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the fragment as owner, updates arrive only while it is at least STARTED, and the
        // observer is removed when the fragment is destroyed.
        viewModelLazy.value.status.observe(this, stateObserver)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing again here picks up status or setting changes made while the screen was
        // hidden, because the observer was inactive then.
        refreshPreferences()
    }

    /**
     * Query, edit, help, refresh and share actions have no effect on this screen.
     */
    override fun onQueryChanged(host: BaseFragmentActivity, query: String) {

    }

    override fun onEditClick(host: BaseFragmentActivity) {

    }

    override fun onMenuClick(host: BaseFragmentActivity) {
        // Popup items are routed through onOptionsItemSelected, so popup and options-menu
        // selections take the same path.
        val listener = PopupMenu.OnMenuItemClickListener { item -> onOptionsItemSelected(item) }
        val button = host.menuButton
        // Without a menu button on the host, the popup has no anchor, so the click is ignored.
        if (button != null) {
            host.showPopupMenu(R.menu.reset, button, listener)
        }
    }

    /**
     * SettingsMenuHandler gets the first chance; only an item it does not handle (it returns
     * false) falls through to the default behaviour.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        SettingsMenuHandler(this, 0).onMenuItemClick(item) || super.onOptionsItemSelected(item)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.main_app_preferences, rootKey)
    }

    override fun onToggle(host: BaseFragmentActivity, checked: Boolean) {
        ServiceControlReceiver(state).applyMainSwitch(checked)
        // Refreshes right away so the screen follows the new switch state without waiting for a
        // status update.
        refreshPreferences()
    }

    override fun onHelpClick(host: BaseFragmentActivity) {

    }

    fun isEnabled(): Boolean {
        // Both conditions must hold. A status that has not been emitted yet is null, so it counts
        // as not running.
        return viewModelLazy.value.status.value == ServiceStatus.Running && state.getSettings().enabled.get()
    }

    override fun onRefresh(host: BaseFragmentActivity) {

    }

    fun applyThemeMode() {
        state.reload()
        val activity = activity
        if (activity != null) {
            val mode = state.getSettings().nightMode.getInt()
            // AppCompat applies a changed default night mode to running activities by itself, so
            // an explicit recreate happens only when the stored mode equals the current default.
            if (mode != AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.setDefaultNightMode(mode)
                return
            }
            ActivityCompat.recreate(activity)
        }
    }

    fun refreshPreferences() {

        // disable everything while the service is not running or not enabled
        val enabled = isEnabled()
        for (idx in 0 until preferenceScreen.preferenceCount) {
            val pref = preferenceScreen.getPreference(idx)
            pref.isEnabled = enabled
        }

        // show the accessibility entry only where the permission check passes
        val showToggle = !FeatureFlags.accessibilityRestricted &&
                PermissionDefs.accessibility.isGranted(requireContext().applicationContext)
        // The accessibility entry is found by its displayed title, not by a key. If no top-level
        // preference has exactly that title, no visibility changes.
        val title = resources.getString(R.string.title_accessibility)
        var pref: Preference? = null
        for (idx in 0 until preferenceScreen.preferenceCount) {
            val candidate = preferenceScreen.getPreference(idx)
            if (title == candidate.title) {
                pref = candidate
                break
            }
        }
        if (pref != null) {
            pref.isVisible = showToggle
        }
    }

    override fun onBindToolbar(host: BaseFragmentActivity) {
        // show the service switch
        host.bindSwitchListener()
        // The switch mirrors isEnabled, so it shows off while the service is not running, even if
        // the stored flag is set.
        host.setSwitchChecked(isEnabled())

        host.setTitle(preferenceScreen.title)

        val view: View? = host.menuButton
        if (view != null) {
            view.visibility = View.VISIBLE
            view.setOnClickListener { host.dispatchMenuClick() }
        }
    }

    override fun onShareClick(host: BaseFragmentActivity) {

    }
}
