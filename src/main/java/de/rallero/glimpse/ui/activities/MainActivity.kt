/*
 * Hosts the main screen, whose bottom navigation items map to fragments named by simple class
 * name. onCreate observes the service, root and card-state view models. Their updates store the
 * service status, show a tab, choose the status tab for urgent or critical severity, and toggle
 * the crash-log tab. onResume rebuilds the cards, refreshes the models, shows the pending tab and
 * registers a refresh receiver, which onPause unregisters. currentTab carries the tab to show
 * between saved state, the observers and onResume.
 */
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
import com.google.android.material.snackbar.Snackbar
import compat.MiscCompat
import compat.Pacer
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import de.rallero.glimpse.databinding.ActivityMainBinding
import de.rallero.glimpse.ui.fragments.MainSettingsFragment
import de.rallero.glimpse.ui.fragments.SelfTestFragment
import de.rallero.glimpse.ui.fragments.ShowLogBufferFragment
import de.rallero.glimpse.ui.fragments.StatusFragment
import de.rallero.glimpse.ui.fragments.TracingFragment
import glimpse.screen.GlimpseBroadcastReceiver
import kotlinx.coroutines.launch
import listeners.NavItemListener
import app.ui.navigation.ActivityHolder
import app.ui.navigation.ActivityLaunchCoroutine
import app.ui.navigation.BaseFragmentActivity as BaseActivity
import app.ui.navigation.MainObserver
import app.ui.navigation.ViewModelSupplier
import app.status.NoticeSeverity
import app.status.RootStatusViewModel
import app.status.ServiceStatus
import app.status.ServiceStatusViewModel
import app.status.StatusViewModel

class MainActivity : BaseActivity(), OnPreferenceStartFragmentCallback {
    private val tag = "MAIN"
    /**
     * Tab to show next, as a fragment simple name. It is set from saved state or by stateObserver
     * and cleared by onResume once shown; statusObserver falls back to SelfTestFragment when it is
     * null.
     */
    var currentTab: String? = null
    var selectingTab = false
    var lastTab: String? = null
    // The preference that launchTask scrolls to once its screen is shown
    var pendingPreferenceKey: String? = null
    // The snackbar that says the service runs (MainObserver); any touch dismisses it
    @JvmField
    var runningSnackbar: Snackbar? = null
    @JvmField
    var lastServiceStatus: ServiceStatus? = null
    /**
     * Guards onPause so unregisterReceiver runs only after onResume registered the receiver;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private var receiverRegistered = false

    /**
     * Each model is created on first access, which is in onCreate's observe calls; the cast throws
     * ClassCastException if the supplier returns another type.
     */
    val rootViewModel by lazy { ViewModelSupplier(this, 1).invoke() as RootStatusViewModel }
    val service by lazy { ViewModelSupplier(this, 0).invoke() as ServiceStatusViewModel }
    val stateHolder by lazy { ViewModelSupplier(this, 2).invoke() as StatusViewModel }

    var serviceStatus: ServiceStatus = ServiceStatus.Unknown

    lateinit var binding: ActivityMainBinding

    /**
     * Maps bottom navigation item ids to the fragment simple names passed to the navigator; the
     * same strings are stored in currentTab and in saved state.
     */
    val fragmentsByTab = mapOf(
        R.id.navigation_extensions to MainSettingsFragment::class.simpleName!!,
        R.id.navigation_tab_test to SelfTestFragment::class.simpleName!!,
        R.id.navigation_tab_trace to TracingFragment::class.simpleName!!,
        R.id.navigation_tab_status to StatusFragment::class.simpleName!!,
        R.id.navigation_tab_crash to ShowLogBufferFragment::class.simpleName!!,
    )

    /**
     * Just the fragment names, in the map's insertion order.
     */
    val tabFragments = fragmentsByTab.values

    // The status tab is shown for the urgent and critical severities.
    val statusTabTag: String? get() = when(stateHolder.overallStatus) {
        // Recomputed on every read from stateHolder. For any other severity it is null, and
        // callers then leave currentTab unchanged.
        NoticeSeverity.Urgent, NoticeSeverity.Critical -> StatusFragment::class.simpleName!!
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
        // Keeps the layout from resizing for the soft keyboard and hides the keyboard when the
        // window gains focus.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        // pageListener and the other listener fields are initialized during construction, so they
        // already exist when onCreate uses them here.
        navigator.listener = pageListener
        with(this) {
            // Each LiveData gets two observers, a private handler of this class and a
            // MainObserver; both are tied to this activity's lifecycle.
            service.status.observe(
                this, serviceObserver
            )
            service.status.observe(this, MainObserver(this, 1))
            rootViewModel.status.observe(
                this, statusObserver
            )
            rootViewModel.status.observe(this, MainObserver(this, 2))
            stateHolder.cards.observe(
                this, stateObserver
            )
            stateHolder.cards.observe(this, MainObserver(this, 0))
            // Registered non-recursively, so only fragments of supportFragmentManager itself are
            // reported, not their child fragments; onDestroy unregisters it.
            supportFragmentManager.registerFragmentLifecycleCallbacks(
                backStackCallback, false
            )
        }
        // A fresh start opens the self-test tab. After recreation the saved name is used, which is
        // null if no fragment was current.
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
        // The preference's fragment name and extras go to the navigator. Returning false for a
        // preference without a fragment lets the preference framework handle the click itself.
        val extras = pref.extras
        navigator.navigate(
            pref.fragment ?: return false,
            extras
        )
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current fragment's simple class name so onCreate can restore that tab.
        navigator.currentFragment()?.run {
            outState.putString("current_tab", this::class.simpleName)
        }
    }

    override fun onResume() {
        super.onResume()
        with(stateHolder) {
            buildCards(
                service,
                rootViewModel
            )
        }
        service.refresh()
        rootViewModel.refresh()
        globalState.reload()
        Pacer(App.appContext).pulse(500)
        // An urgent or critical state overrides any pending tab. The tab is shown once and
        // currentTab is cleared, so later resumes do not repeat the switch.
        statusTabTag?.let { currentTab = it }
        currentTab?.let { tab ->
            showTab(tab)
            currentTab = null
        }
        with(IntentFilter(REFRESH_ACTION)) {
            // Registered on every resume and unregistered on every pause, so refresh broadcasts
            // arrive only while the activity is resumed.
            MiscCompat.registerReceiver(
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
        // Every touch or key event dismisses the snackbar kept in runningSnackbar.
        runningSnackbar?.dismiss()
    }

    /**
     * Navigates first. Then, in the critical state, it hides the up button and clears the back
     * stack, leaving nothing to go back to. In any other state fragmentClassName is set to the
     * self-test fragment.
     */
    fun showTab(tab: String) {
        navigator.navigate(tab, null)
        when(stateHolder.overallStatus) {
            NoticeSeverity.Critical -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                navigator.backstack.clear()
                fragmentClassName = null
            }
            else -> {
                fragmentClassName = SelfTestFragment::class.simpleName
            }
        }
    }

    // The refresh broadcast (REFRESH_ACTION) lands here: the models are checked again and the top
    // bar shows the new state.
    fun refresh() {
        service.refresh()
        rootViewModel.refresh()
        stateHolder.buildCards(service, rootViewModel)
        updateToolbar()
    }

    /**
     * Runs in the activity's lifecycleScope, so the launch is cancelled when the activity is
     * destroyed; preferenceKey may be null.
     */
    fun launchTask(fragmentName: String, preferenceKey: String?) {
        lifecycleScope.launch {
            ActivityLaunchCoroutine(this@MainActivity, preferenceKey, fragmentName, null).invokeSuspend(Unit)
        }
    }

    /**
     * Shows the crash tab only while the log buffer setting is on; stateObserver reruns this on
     * every card update.
     */
    fun updateTabVisibility() {
        with(binding.bottomNavigationView.menu) {
            findItem(R.id.navigation_tab_crash)?.run {
                isVisible = globalState.getSettings().logBuffer.get()
            }
        }
    }

    companion object {
        @JvmField
        val REFRESH_ACTION = MainActivity::class.java.name+".REFRESH"
    }

    /**
     * Created during construction with this activity; onResume registers it and onPause
     * unregisters it.
     */
    private val refreshReceiver = GlimpseBroadcastReceiver(this, 2)


// Observer event handlers:

    private val statusObserver = Observer<Any?> {
        // Any root status change shows the pending tab, or the self-test tab when none is pending.
        showTab(currentTab ?: SelfTestFragment::class.simpleName!!)
    }

    private val serviceObserver = Observer<ServiceStatus> {
        // Only stores the value; the tab choice is made elsewhere.
        serviceStatus = it
    }

    private val stateObserver = Observer<Any?> {
        when(statusTabTag) {
            //
            // Switch the initial tab (from test to status) only if there is a status to show.
            //
            null -> { }
            else -> {
                // The tab is only recorded here; onResume or statusObserver shows it.
                currentTab = statusTabTag
            }
        }
        updateTabVisibility()
    }

// Navigation lifecycle events:

    private val pageListener = ActivityHolder(this)

    private val navItemListener = NavItemListener(this)

    /**
     * A separate ActivityHolder instance from pageListener; this one is registered and
     * unregistered as the fragment lifecycle callbacks.
     */
    private val backStackCallback = ActivityHolder(this)
}
