package de.rallero.glimpse.ui.activities

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceFragmentCompat.OnPreferenceStartFragmentCallback
import com.google.android.material.navigation.NavigationBarView
import compat.Pacer
import compat.ReceiverCompat
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import de.rallero.glimpse.databinding.ActivityMainBinding
import de.rallero.glimpse.ui.fragments.MainSettingsFragment
import de.rallero.glimpse.ui.fragments.SelfTestFragment
import de.rallero.glimpse.ui.fragments.ShowLogBufferFragment
import de.rallero.glimpse.ui.fragments.StatusFragment
import de.rallero.glimpse.ui.fragments.TracingFragment
import events.EventsFactory
import kotlinx.coroutines.launch
import listeners.NavItemListener
import app.ui.navigation.ActivityHolder
import app.ui.navigation.ActivityLaunchCoroutine
import navigation.BaseActivity
import receivers.RefreshReceiver
import app.status.NoticeSeverity
import status.RootStatusViewModelFactory
import app.status.ServiceStatus
import status.ServiceStatusViewModelFactory
import status.StatusViewModelFactory
import timer.InactivityTimer

class MainActivity : BaseActivity(), OnPreferenceStartFragmentCallback {
    private val tag = "MAIN"
    var currentTab: String? = null
    var hasPendingTab = false
    var lastTab: String? = null
    var inactivityTimer: InactivityTimer? = null
    private var receiverRegistered = false

    private val events by lazy { EventsFactory(tag).create() }
    val sessionHolder by lazy { RootStatusViewModelFactory().create(this) }
    val service by lazy { ServiceStatusViewModelFactory().create(this) }
    val stateHolder by lazy { StatusViewModelFactory(events).create(this) }

    var serviceStatus: ServiceStatus = ServiceStatus.Unknown

    private lateinit var binding: ActivityMainBinding

    val fragmentsByTab = mapOf(
        R.id.navigation_extensions to MainSettingsFragment::class.simpleName!!,
        R.id.navigation_tab_test to SelfTestFragment::class.simpleName!!,
        R.id.navigation_tab_trace to TracingFragment::class.simpleName!!,
        R.id.navigation_tab_status to StatusFragment::class.simpleName!!,
        R.id.navigation_tab_crash to ShowLogBufferFragment::class.simpleName!!,
    )

    val tabFragments = fragmentsByTab.values

    // The status tab is shown for the severities with ordinals 3 and 4.
    val statusTabTag: String? get() = when(stateHolder.overallStatus.ordinal) {
        3, 4 -> StatusFragment::class.simpleName!!
        else -> null
    }

    override fun getNavigationContainer(): ViewGroup = binding.bottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(
            layoutInflater
        )
        setContentView(
            binding.root
        )
        // Keeps the keyboard hidden and the layout unchanged when it would otherwise appear.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        navigator.listener = pageListener
        with(this) {
            service.publicStatus.observe(
                this, serviceObserver
            )
            sessionHolder.publicStatus.observe(
                this, statusObserver
            )
            stateHolder.cards.observe(
                this, stateObserver
            )
            supportFragmentManager.registerFragmentLifecycleCallbacks(
                backStackCallback, false
            )
        }
        // A fresh start opens the self-test tab; after recreation the saved tab name is used,
        // which may be null if none was saved.
        currentTab = when ( savedInstanceState ) {
            null -> { SelfTestFragment::class.simpleName!! }
            else -> { savedInstanceState.getString("current_tab", null) }
        }
        binding.bottomNavigationView.run {
            setOnItemSelectedListener(
                navItemListener
            )
            labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(backStackCallback)
    }

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat,
        pref: Preference
    ): Boolean {
        val extras = pref.extras
        // A preference without a fragment name is left to the default handling by returning false.
        navigator.navigate(
            pref.fragment ?: return false,
            extras
        )
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the class name of the visible fragment, which matches the tab names in
        // fragmentsByTab because both use simpleName.
        navigator.currentFragment()?.run {
            outState.putString("current_tab", this::class.simpleName)
        }
    }

    override fun onResume() {
        super.onResume()
        with(stateHolder) {
            buildCards(
                service,
                sessionHolder
            )
        }
        service.refresh()
        sessionHolder.refresh()
        preferences.refresh()
        Pacer(App.appContext).pulse(500)
        // A status worth showing overrides whatever tab was pending or restored.
        statusTabTag?.let { currentTab = it }
        currentTab?.let { tab ->
            showTab(tab)
            // Cleared after use so a later resume does not re-open the same tab unless it is set
            // again.
            currentTab = null
        }
        // Registered on every resume and paired with the unregister in onPause, guarded by
        // receiverRegistered so an unregistered receiver is never removed.
        with(IntentFilter(REFRESH_ACTION)) {
            ReceiverCompat.register(
                this@MainActivity,
                refreshReceiver,
                this, "de.rallero.glimpse.permission.control"
            )
            receiverRegistered = true
        }
    }

    override fun onPause() {
        super.onPause()
        if (receiverRegistered) {
            unregisterReceiver(refreshReceiver)
            receiverRegistered = false
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key event restarts the inactivity countdown.
        inactivityTimer?.touch(3)
    }

    fun showTab(tab: String) {
        navigator.navigate(tab, null)
        // On a critical status the back stack is cleared so back navigation cannot leave the tab
        // that was just shown; otherwise self-test is remembered as the pending tab.
        when(stateHolder.overallStatus) {
            NoticeSeverity.Critical -> {
                m()?.C0(false)
                navigator.backStack.clear()
                pendingTab = null
            }
            else -> {
                pendingTab = SelfTestFragment::class.simpleName
            }
        }
    }

    fun launchTask(task: String, screen: String) {
        lifecycleScope.launch {
            ActivityLaunchCoroutine(this@MainActivity, screen, task)
        }
    }

    fun updateTabVisibility() {
        with(binding.bottomNavigationView.menu) {
            findItem(R.id.navigation_tab_crash)?.run {
                // The crash tab is visible only while the log buffer setting is enabled;
                // re-checked on each card update.
                isVisible = preferences.settings.logBuffer.isEnabled()
            }
        }
    }

    companion object {
        /**
         * Built from the class name, so renaming or moving this class changes the action string
         * senders must use.
         */
        val REFRESH_ACTION = MainActivity::class.java.name+".REFRESH"
    }

    private val refreshReceiver = RefreshReceiver(this)


// Observer event handlers:

    private val statusObserver = Observer<Any?> {
        // Falls back to the self-test tab when no tab is pending.
        showTab(currentTab ?: SelfTestFragment::class.simpleName!!)
    }

    private val serviceObserver = Observer<ServiceStatus> {
        serviceStatus = it
    }

    private val stateObserver = Observer<Any?> {
        when(statusTabTag) {
            //
            // Switch the initial tab (from test to status) only if there is a status to show.
            //
            null -> { }
            else -> {
                // Stored rather than shown at once; onResume or the status observer performs the
                // switch.
                currentTab = statusTabTag
            }
        }
        updateTabVisibility()
    }

// Navigation lifecycle events:

    private val pageListener = ActivityHolder(this)

    private val navItemListener = NavItemListener(this)

    private val backStackCallback = ActivityHolder(this)
}
