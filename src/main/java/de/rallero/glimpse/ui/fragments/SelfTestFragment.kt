/*
 * Shows whether the app's requirements are met and offers either a fix action or a next action.
 * onCreateView creates the binding, attaches stateObserver to the activity-scoped
 * SelfTestViewModel, and sets up a pulsation animator on the progress text. onResume checks
 * SystemChecks again and paints either the failure layout or the success layout. It also brings
 * the progress display back if the animation is still running, and onPause hides that display.
 * onStateChanged forwards the fragment's visibility to SystemChecks.setEnabled.
 */
package de.rallero.glimpse.ui.fragments

import app.ui.navigation.BaseFragmentActivity
import android.animation.Animator
import android.animation.AnimatorInflater
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.listeners.ActionClickListener
import app.ui.listeners.FragmentObserver
import app.ui.listeners.SelfTestClickListener
import app.ui.listeners.SelfTestLongClickListener
import binding.SelfTestBinding
import de.rallero.glimpse.R
import selftest.SelfTestViewModel
import system.SystemChecks
import util.DurationFormat

/**
 * Self-test screen that checks the requirements of the app.
 */
class SelfTestFragment : BaseFragment() {

    /**
     * Null until onCreateView runs.
     */
    var selfTestViewModel: SelfTestViewModel? = null
    var binding: SelfTestBinding? = null
    /**
     * Assigned in onCreateView. onPause and onResume read animator.isRunning, so they rely on the
     * view having been created first.
     */
    lateinit var animator: Animator
    /**
     * Created on first use. requireActivity() throws if the fragment is not attached at that
     * point.
     */
    val viewModelOwner: ViewModelStoreOwner by lazy { requireActivity() }

    /**
     * Inflate the fragment and find the views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelfTestBinding.inflate(inflater, container, false)

        selfTestViewModel = ViewModelProvider(viewModelOwner)[SelfTestViewModel::class.java]
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Each
        // onCreateView registers it again.
        selfTestViewModel!!.state.observe(viewLifecycleOwner, stateObserver)

        animator = AnimatorInflater.loadAnimator(context, R.animator.on_pulsation)
        animator.setTarget(binding!!.progressText)
        // This duration of 1000 ms overrides the one in the inflated animator resource.
        animator.duration = 1000L

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Hides the button and the progress text while the animation is running.
     */
    override fun onPause() {
        super.onPause()

        // Hides both views only while the animation runs. onResume calls showProgress again if the
        // animation is still running.
        if (animator.isRunning) {
            binding!!.actionButton.visibility = View.INVISIBLE
            binding!!.progressText.visibility = View.INVISIBLE
        }
    }

    /**
     * Update the state of the checklist.
     * Show the progress if the animation is running.
     */
    override fun onResume() {
        super.onResume()

        // The failure layout is shown only when the permission is both missing and required. In
        // every other case the success layout is shown.
        if (!SystemChecks.hasPermission(activity) && SystemChecks.isPermissionRequired(activity)) {
            // Show negative check list.
            ContextCompat.getColor(requireContext(), R.color.selector_self_test_check_status_failed).also { statusColor ->
                ContextCompat.getColor(requireContext(), R.color.selector_self_test_background_negative).also { backgroundColor ->
                    binding!!.actionButton.text = resources.getText(R.string.self_test_action_fix)

                    binding!!.statusText.setTextColor(statusColor)
                    val formatterContext = requireContext()
                    binding!!.statusText.text = SpannableStringBuilder().apply {
                        // start is 0 because the builder is still empty, so the bold span covers
                        // only the headline.
                        val start = length
                        append(formatterContext.getText(R.string.self_test_action_fix_missing_requirements))
                        // The exclusive end keeps the "\n\n" and the details appended later out of
                        // the bold span.
                        setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }.append("\n\n").append(formatterContext.getText(R.string.self_test_missing_requirements_details))
                    binding!!.statusCard.setCardBackgroundColor(backgroundColor)

                    binding!!.actionButton.setOnClickListener(SelfTestClickListener(0))
                    binding!!.actionButton.setOnLongClickListener(null)
                }
            }
        } else {
            // Show positive check list.
            ContextCompat.getColor(requireContext(), R.color.selector_self_test_check_status_positive).also { statusColor ->
                ContextCompat.getColor(requireContext(), R.color.selector_self_test_background_positive).also { backgroundColor ->
                    binding!!.actionButton.text = resources.getText(R.string.self_test_action_next)

                    binding!!.statusText.setTextColor(statusColor)
                    binding!!.statusText.text = getText(R.string.self_test_positive_verdict)
                    binding!!.statusCard.setCardBackgroundColor(backgroundColor)

                    binding!!.actionButton.setOnClickListener(ActionClickListener(this@SelfTestFragment, 0))
                    binding!!.actionButton.setOnLongClickListener(SelfTestLongClickListener(this@SelfTestFragment))
                }
            }
        }

        if (animator.isRunning) {
            showProgress()
        }
    }

    /**
     * Fill in some dynamic text and make links in the status text clickable.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.claimText.let {
            val context = context!!
            // Fills the claim string's format argument with the text DurationFormat.format returns
            // for 5L and 0. The !! on context throws if the fragment is detached.
            it.text = String.format(context.getString(R.string.self_test_claim_camera_use),
                DurationFormat.format(context, 5L, 0))
        }

        // Without LinkMovementMethod, link spans in the status text would not respond to taps.
        binding!!.statusText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Hide the button and show the progress text.
     */
    fun showProgress() {
        binding!!.actionButton.visibility = View.INVISIBLE
        binding!!.progressText.visibility = View.VISIBLE
    }

    override fun onStateChanged(activity: BaseFragmentActivity, isShown: Boolean) {
        // Passes the global state and the current visibility to SystemChecks.
        SystemChecks.setEnabled(globalState, isShown)
    }

    /**
     * Observer of the self-test state.
     */
    val stateObserver = FragmentObserver(2, this)

    override fun onBindToolbar(activity: BaseFragmentActivity) {
        activity.resetToolbar()
        activity.setHomeEnabled(globalState.settings.setupComplete.get())
        activity.setTitle(R.string.title_self_test)
    }

}
