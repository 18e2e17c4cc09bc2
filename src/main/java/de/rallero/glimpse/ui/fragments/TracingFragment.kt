package de.rallero.glimpse.ui.fragments

import android.os.Bundle
import android.support.v4.media.session.TracingState
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import databinding.TracingBinding
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.activities.ToolbarActivity
import settings.TracingSettings
import tracing.TracingAdapter
import tracing.TracingViewModel
import widgets.SpacingDecoration

class TracingFragment : BaseFragment() {

    private var _binding: TracingBinding? = null

    private val binding get() = _binding!!

    private var adapter: TracingAdapter? = null

    private val viewModel: TracingViewModel by lazy {
        TracingViewModel(this)
    }

    private val itemListener = { _: Any, _: Any -> updateViews() }

    //=========================================================================
    // Callbacks
    //=========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as owner, so it outlives the view; updateViews therefore
        // checks for a null binding.
        viewModel.traces.observe(this) { updateViews() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TracingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; binding must not be
        // read after this point.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        updateViews()
        if (TracingState.isActive(app)) {
            // Posted so progress polling starts after the resumed view is attached; it then
            // reschedules itself.
            _binding?.root?.post { updateProgress() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.titleView.text = String.format(strings.getString(R.string.qs_title), 10.toString())

        adapter = TracingAdapter(itemListener, lifecycleScope)

        binding.run {
            listView.adapter = adapter
            listView.addItemDecoration(
                SpacingDecoration(resources.getDimension(R.dimen.activity_padding).toInt(), 1))

            primaryButton.setOnClickListener {
                // Turning tracing on does not change the list directly; updateViews re-reads the
                // active state to switch the layout.
                TracingSettings.setEnabled(app, true)
                updateViews()
            }
            secondaryButton.setOnClickListener { viewModel.clearTraces() }
        }
    }

    //=========================================================================
    // Toolbar callbacks
    //=========================================================================

    override fun onCopyClick(activity: ToolbarActivity) {
        if (TracingState.isActive(app))
            activity.showSwitch()

        activity.run {
            resetToolbar()
            setSwitchChecked(app.preferences().tracingEnabled.booleanValue())
            setTitle(R.string.info_m2_title)
        }
    }

    override fun onToggle(activity: ToolbarActivity, checked: Boolean) {
        TracingSettings.setEnabled(app, checked)
    }

    override fun onEditClick(activity: ToolbarActivity) {
        viewModel.clearTraces()
    }

    //=========================================================================
    // View updates
    //=========================================================================

    fun updateViews() {
        // Observers and click callbacks may fire while no view exists; a null binding means there
        // is nothing to update.
        val binding = _binding ?: return

        //---------------------------------------------------------------------
        // Update view visibilities
        //---------------------------------------------------------------------

        val listView = binding.listView
        val emptyView = binding.emptyView

        // Defaults are for the active state; the inactive branch swaps them so the list, clear
        // button and progress bar hide while the enable controls show.
        var newListViVi = VISIBLE
        var toggleVi = GONE

        if (TracingState.isActive(app)) {
            // Visibilities are only touched when trace data has arrived; a null value leaves the
            // list and empty view as they were.
            val data = viewModel.traces.value
            if (data != null) {
                adapter?.run {
                    items.clear()
                    // The adapter list is replaced, not merged, sorted by the first element of
                    // each pair.
                    items.addAll(data.sortedBy { pair -> pair.first })
                    notifyDataSetChanged()
                }
                emptyView.visibility = if (!data.isEmpty()) GONE else VISIBLE
            }
            (activity as ToolbarActivity).showSwitch()
            // Scrolling is posted so it runs after the adapter change has been laid out.
            listView.post {
                // Scroll to top
                binding.listView.smoothScrollToPosition(0)
            }
        } else {
            emptyView.visibility = GONE
            (activity as ToolbarActivity).switchView?.visibility = GONE
            newListViVi = GONE
            toggleVi = VISIBLE
        }

        // Apply visibilities to views
        binding.run {
            listView.visibility = newListViVi
            secondaryButton.visibility = newListViVi
            progressBar.visibility = newListViVi

            footerView.visibility = toggleVi
            extraView.visibility = toggleVi
            primaryButton.visibility = toggleVi
        }
    }

    fun updateProgress() {
        // This can run from a posted callback after the view is gone, so it returns when the
        // binding has already been cleared.
        val binding = _binding ?: return
        val app = app
        if (TracingState.isActive(app)) {
            // Remaining share of the ten minute tracing period in percent
            val remaining = app.preferences().tracingStart.longValue() + 600000 -
                System.currentTimeMillis()
            binding.progressBar.progress =
                if (remaining > 0L) remaining.toInt() * 100 / 600000 else 0
            // The bar re-polls once per second while tracing is active; when it stops, updateViews
            // hides the list and bar instead of scheduling again.
            binding.root.postDelayed({ updateProgress() }, 1000L)
            return
        }
        updateViews()
    }
}
