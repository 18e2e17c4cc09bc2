/*
 * Shows recorded traces while tracing is active, and the controls for starting it when it is not.
 * Each change to the view model's trace data calls updateViews, which refills the adapter newest
 * first and switches the visible views according to Trace.isTracing(globalState). onResume also
 * starts updateProgress, which posts itself every second to move the progress bar until tracing
 * ends and then hands back to updateViews. The binding exists only between onCreateView and
 * onDestroyView, so both update methods return early when it is null.
 */
package de.rallero.glimpse.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.core.Trace
import app.info.TraceActions
import app.info.TraceAdapter as TracingAdapter
import app.info.TraceViewModel as TracingViewModel
import app.ui.listeners.SpacingItemDecoration as SpacingDecoration
import app.ui.listeners.TracingClickListener
import app.ui.navigation.BaseFragmentActivity as ToolbarActivity
import binding.TracingBinding
import de.rallero.glimpse.R

class TracingFragment : BaseFragment() {

    @JvmField
    var _binding: TracingBinding? = null

    /**
     * Throws when read outside the view lifecycle, so only the view callbacks use it; the update
     * methods read _binding instead.
     */
    private val binding get() = _binding!!

    var adapter: TracingAdapter? = null

    val viewModel: TracingViewModel by lazy {
        TracingViewModel()
    }

    private val itemListener = TraceActions(this)

    //=========================================================================
    // Callbacks
    //=========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment rather than its view, so it can fire while no view
        // exists; updateViews checks for that.
        viewModel.traces.observe(this) { updateViews() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TracingBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        updateViews()
        if (Trace.isTracing(globalState)) {
            // Posting defers the first progress update until the root view has been laid out; the
            // safe calls cover a view that is already gone.
            _binding?.rootView?.post { updateProgress() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The string 10 fills the placeholder in the qs_title format.
        binding.tvTitle.text = String.format(getString(R.string.qs_title), 10.toString())

        adapter = TracingAdapter(itemListener, lifecycleScope)

        binding.run {
            warningsList.adapter = adapter
            warningsList.addItemDecoration(
                SpacingDecoration(resources.getDimension(R.dimen.activity_padding).toInt(), 1))

            btnPrimary.setOnClickListener(TracingClickListener(this@TracingFragment, 0))
            btnSecondary.setOnClickListener { viewModel.clearTraces() }
        }
    }

    //=========================================================================
    // Toolbar callbacks
    //=========================================================================

    // The host has reset the top bar before this.
    override fun onBindToolbar(activity: ToolbarActivity) {
        // The switch listener is bound only while tracing, but the switch always shows the stored
        // tracing setting.
        if (Trace.isTracing(globalState))
            activity.bindSwitchListener()

        activity.run {
            setSwitchChecked(globalState.settings.tracing.get())
            setTitle(R.string.info_m2_title)
        }
    }

    override fun onToggle(activity: ToolbarActivity, checked: Boolean) {
        // The click listener is reused with a null view, passing 0 when checked and 1 when
        // unchecked, the same 0 the primary button uses.
        TracingClickListener(this, if (checked) 0 else 1).onClick(null)
    }

    override fun onEditClick(activity: ToolbarActivity) {
        viewModel.clearTraces()
    }

    //=========================================================================
    // View updates
    //=========================================================================

    fun updateViews() {
        // Observer callbacks can arrive after onDestroyView, when there are no views to update.
        val binding = _binding ?: return

        //---------------------------------------------------------------------
        // Update view visibilities
        //---------------------------------------------------------------------

        val listView = binding.warningsList
        val emptyView = binding.tvWarningText

        // These defaults suit the tracing state; the else branch swaps them so only the enable
        // controls show.
        var traceViewsVisibility = VISIBLE
        var enableControlsVisibility = GONE

        if (Trace.isTracing(globalState)) {
            val data = viewModel.traces.value
            // Before any data arrives the value is null, and the list and empty text keep their
            // current state.
            if (data != null) {
                adapter?.run {
                    items.clear()
                    // The adapter list is replaced, not merged, newest entry first.
                    items.addAll(data.sortedByDescending { item -> item.timeMillis })
                    notifyDataSetChanged()
                }
                emptyView.visibility = if (!data.isEmpty()) GONE else VISIBLE
            }
            (activity as ToolbarActivity).run {
                bindSwitchListener()
                setSwitchChecked(true)
            }
            // Posting lets the refreshed list lay out before it scrolls.
            listView.post {
                // Scroll to top
                binding.warningsList.smoothScrollToPosition(0)
            }
        } else {
            emptyView.visibility = GONE
            (activity as ToolbarActivity).switchView?.visibility = GONE
            traceViewsVisibility = GONE
            enableControlsVisibility = VISIBLE
        }

        // Apply visibilities to views
        binding.run {
            warningsList.visibility = traceViewsVisibility
            btnSecondary.visibility = traceViewsVisibility
            progress.visibility = traceViewsVisibility

            wikiLinkDesc.visibility = enableControlsVisibility
            wikiLinkHint.visibility = enableControlsVisibility
            btnPrimary.visibility = enableControlsVisibility
        }
    }

    fun updateProgress() {
        val binding = _binding ?: return
        if (Trace.isTracing(globalState)) {
            // Remaining share of the ten minute tracing period in percent
            val remaining = globalState.settings.tracingStart.readLongValue() + Trace.TRACE_MS -
                System.currentTimeMillis()
            // For example, if half of Trace.TRACE_MS remains, the bar shows 50; once the period
            // has passed, it shows 0.
            binding.progress.progress =
                if (remaining > 0L) remaining.toInt() * 100 / Trace.TRACE_MS.toInt() else 0
            // Reschedules itself while tracing lasts; once tracing stops it falls through to
            // updateViews, which ends the loop.
            binding.rootView.postDelayed({ updateProgress() }, 1000L)
            return
        }
        updateViews()
    }
}
