/*
 * Shows two app lists and keeps the chosen apps in the global settings. All list data lives in a
 * SelectAppsViewModel scoped to the activity. Its LiveData is observed from onCreate, and
 * onViewCreated connects two SelectedAppsAdapter instances, two radio buttons and two chips to
 * listener objects. onPause writes the package names of the current appList into settings.appList.
 * onMoreClick does the reverse: it brings the live selection back to that stored set. The binding
 * exists only between onCreateView and onDestroyView, and every binding!! call depends on that
 * window.
 */
package de.rallero.glimpse.ui.fragments

import app.ui.navigation.BaseFragmentActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import glimpse.apps.AppEntry
import glimpse.apps.SelectAppsViewModel
import glimpse.apps.SelectedAppsAdapter
import app.ui.listeners.CheckedChangeHandler
import app.ui.listeners.ClickAction
import app.ui.listeners.FragmentObserver
import app.ui.listeners.ObserverWrapper
import app.ui.listeners.SelectAppsClickListener
import app.ui.listeners.SelectAppsObserver
import databinding.SelectAppsBinding
import de.rallero.glimpse.R

/**
 * UI for the user to select the applications.
 */
class SelectAppsFragment : BaseFragment() {

    /**
     * The ViewModelProvider key is requireActivity(), so the ViewModel outlives this fragment's
     * view. It is created on first access, which must happen after the fragment is attached.
     */
    val viewModel: SelectAppsViewModel by lazy {
        ViewModelProvider(requireActivity())[SelectAppsViewModel::class.java]
    }
    /**
     * Null outside the view lifecycle. The !! calls in this class assume they run between
     * onCreateView and onDestroyView.
     */
    @JvmField
    var binding: SelectAppsBinding? = null
    /**
     * Both adapters are assigned in onViewCreated. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sourceAppsAdapter: SelectedAppsAdapter
    lateinit var selectedAdapter: SelectedAppsAdapter
    /** The app last removed from the selection, while its undo snackbar shows. */
    @JvmField
    var removedApp: AppEntry? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectAppsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the reference stops the fragment from holding destroyed views while the
        // fragment itself stays alive.
        binding = null
    }

    /**
     * Store the current selection.
     */
    override fun onPause() {
        super.onPause()

        val vm = viewModel
        // postValue queues the change to the main thread, so observers get false only after this
        // method returns.
        vm.active.postValue(false)
        // LinkedHashSet keeps the list order and removes duplicate package names.
        val selection = LinkedHashSet<String>()
        // Assumes appList already holds a value. If it was never set, the !! throws here.
        for (entry in vm.appList.value!!) {
            selection.add(entry.packageName)
        }
        vm.globalState.settings.appList.setValues(selection)
    }

    override fun onResume() {
        super.onResume()

        // allApps may have changed while this fragment was paused, so the chip text and color are
        // set again.
        updateChipState()
    }

    /**
     * These observers use the fragment, not viewLifecycleOwner, as their lifecycle owner. Each one
     * is registered once for the whole fragment, not once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observe the ViewModel.

        viewModel.selectionMode.observe(this, ObserverWrapper(SelectAppsObserver(this, 0), 0))

        // sourceAppsListener is declared further down, but property initializers run at
        // construction, before onCreate, so it is already set here.
        viewModel.appsLoaded.observe(this, sourceAppsListener)

        viewModel.filteredApps.observe(this, ObserverWrapper(SelectAppsObserver(this, 1), 0))

        viewModel.appList.observe(this, ObserverWrapper(SelectAppsObserver(this, 2), 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sourceAppsAdapter = SelectedAppsAdapter(lifecycleScope).apply {
            binding!!.sourceAppsList.adapter = this
            // A remove duration of 0 makes removed rows disappear at once, without a fade.
            binding!!.sourceAppsList.itemAnimator?.removeDuration = 0L
            clickAction = sourceItemListener
        }

        selectedAdapter = SelectedAppsAdapter(lifecycleScope).apply {
            binding!!.selectedAppsList.adapter = this
            clickAction = selectedItemListener
            binding!!.selectedAppsList.itemAnimator?.removeDuration = 0L
        }

        val appOriginRadio = binding!!.selectedAppsRadio
        // Both radios are set from allApps before their listeners are attached, so this first
        // setup does not trigger the handlers.
        appOriginRadio.isChecked = !globalState.settings.allApps.get()
        binding!!.allAppsRadio.isChecked = globalState.settings.allApps.get()

        binding!!.allAppsRadio.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))
        appOriginRadio.setOnCheckedChangeListener(CheckedChangeHandler(this, 1))

        binding!!.modeChip.setOnClickListener(SelectAppsClickListener(this, 0))
        binding!!.actionChip.setOnClickListener(SelectAppsClickListener(this, 1))
    }

    override fun onBindToolbar(activity: BaseFragmentActivity) {
        activity.setTitle(R.string.title_select_apps)

        // appsLoaded is a nullable Boolean. null means no loading state has been posted yet, and
        // the toolbar's center button is then left as it is.
        when(viewModel.appsLoaded.value) {
            false -> {
                activity.centerButton?.visibility = View.GONE
            }
            true -> {
                activity.bindCenterButton()
            }
            null -> {}
        }
    }

    /**
     * Observer of the loading state of the apps.
     */
    val sourceAppsListener = FragmentObserver(1, this)

    /**
     * Click handler of the source app list (list of all apps).
     */
    val sourceItemListener = ClickAction(this, 1)

    /**
     * Click handler of the list of selected apps.
     */
    val selectedItemListener = ClickAction(this, 0)

    /**
     * Sets text and color of the mode chip.
     */
    fun updateChipState() {
        when(globalState.settings.allApps.get()) {
            true -> {
                binding!!.modeChip.text = resources.getText(R.string.select_apps_chip_all)
                binding!!.modeChip.setChipBackgroundColorResource(R.color.selector_chip_all)
            }
            false -> {
                binding!!.modeChip.text = resources.getText(R.string.select_apps_chip_selected)
                binding!!.modeChip.setChipBackgroundColorResource(R.color.selector_chip_selected)
            }
        }
    }

    /** The top bar's action (its center button): back to the stored selection. */
    override fun onMoreClick(activity: BaseFragmentActivity) {
        val vm = viewModel
        val repository = vm.appRepository
        vm.active.postValue(false)
        // The !! fails if appList has no value, the same precondition as in onPause.
        val currentlySelectedApps = vm.appList.value!!.map { it.packageName }
        val previoslySelectedApps = vm.globalState.settings.appList.getValues()

        // Remove apps which are not in the stored selection.
        val deleteApps = currentlySelectedApps.toMutableList()
        // Example: current [a, b, c] and stored {b, d} leave a and c here, and each is deselected.
        deleteApps.removeAll(previoslySelectedApps)
        deleteApps.forEach {
            val appInfo = repository.getAppInfo(it)
            vm.deselectApp(appInfo)
        }

        // Add stored apps which are missing in the current selection.
        previoslySelectedApps.toMutableList().also {
            // The stored set minus the current list: with the same example this leaves d, which is
            // selected again.
            it.removeAll(currentlySelectedApps)
            it.forEach { packageName -> vm.selectApp(repository.getAppInfo(packageName)) }
        }
    }

}
