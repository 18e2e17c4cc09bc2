/*
 * The view is inflated once into a Binding. onViewCreated wires the buttons and creates a
 * TimedTrigger that feeds rotation readings to RaiseToWakeRangeListener. onResume loads the two
 * ranges into settings, snapshots them into initialSettings, redraws and registers the trigger.
 * onPause stops the trigger and writes settings back, so edits are saved whenever the screen is
 * left. The start and end buttons add the latest angle to the first or second range, while reset,
 * undo and refresh restore a copy of the snapshot.
 */
package de.rallero.glimpse.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.glimpse.util.TaggedPair
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import de.rallero.glimpse.ui.views.AngleRangeView
import app.device.Sensors
import app.ui.listeners.AngleRangeClickListener
import app.ui.listeners.RaiseToWakeRangeListener
import app.ui.navigation.BaseFragmentActivity
import app.settings2.GlobalState
import app.control.TimedTrigger
import app.build.AngleRange

/**
 * Edits the two angle ranges stored in raiseToWakeAngles, using readings from the rotation sensor.
 */
class RaiseToWakeEditSettingsFragment : BaseFragment() {

    /**
     * Created in onViewCreated, so it exists before the first onResume registers it.
     */
    var sensorController : TimedTrigger? = null
    @JvmField var dirty = false
    /**
     * Working ranges: first is the start range shown in angleView1, and second is the end range
     * shown in angleView2.
     */
    @JvmField var settings: TaggedPair? = null
    /**
     * Snapshot taken on each resume. Restores always copy it, so it stays unchanged across
     * repeated undos.
     */
    var initialSettings: TaggedPair? = null
    /**
     * Latest angles for the two buttons; while an angle is null, pressing its button changes no
     * range.
     */
    @JvmField var startAngle: Int? = null
    @JvmField var endAngle: Int? = null

    @JvmField var binding: Binding? = null
    @JvmField val updateRunnable = Runnable { updateViews() }

    class Binding(
        val root: ScrollView,
        val startButton: Button,
        val endButton: Button,
        val resetButton: Button,
        val angleView1: AngleRangeView,
        val angleView2: AngleRangeView,
        val startLabel: TextView,
        val endLabel: TextView
    ) { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.settings_raise_to_wake_edit, container, false)

        // every view of the layout must be present
        fun <T : View> find(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val startButton = find<Button>(R.id.start_angle_btn)
        val endButton = find<Button>(R.id.end_angle_btn)
        val resetButton = find<Button>(R.id.reset_btn)
        // These views are looked up only so that a missing one fails inflation early.
        find<TextView>(R.id.hint_text)
        find<ImageView>(R.id.phone_image)
        val angleView1 = find<AngleRangeView>(R.id.angle_view_1)
        val angleView2 = find<AngleRangeView>(R.id.angle_view_2)
        val startLabel = find<TextView>(R.id.start_angle_label)
        val endLabel = find<TextView>(R.id.end_angle_label)
        find<TextView>(R.id.end_angle_label_title)

        // The cast requires the layout's root to be a ScrollView.
        binding = Binding(
            root = root as ScrollView,
            startButton = startButton,
            endButton = endButton,
            resetButton = resetButton,
            angleView1 = angleView1,
            angleView2 = angleView2,
            startLabel = startLabel,
            endLabel = endLabel,
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views. updateViews guards with isResumed
        // because it dereferences binding with !!.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        sensorController?.stop()
        // Saves the working ranges on every pause, whether or not a button was pressed.
        globalState.getSettings().raiseToWakeAngles.setRanges(settings)
    }

    override fun onResume() {
        super.onResume()

        settings = globalState.getSettings().raiseToWakeAngles.getRanges()
        // Taking a copy means button edits on settings leave the snapshot intact. A null result
        // from getRanges throws here.
        initialSettings = settings!!.copy()
        updateViews()

        dirty = false

        sensorController?.register()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.angleView2.setDisplayPhaseShift(-90)

        // sensor controller
        val state = GlobalState.getGlobalState()
        val rotationSensor = Sensors.getHelper(App.appContext).rotation
        sensorController = TimedTrigger(state, rotationSensor, "RaiseToWakeEditSettings", RaiseToWakeRangeListener(this), 1)

        // start angle
        binding!!.startButton.setOnClickListener {
            startAngle?.let { (settings?.first as AngleRange?)?.include(it) }
            dirty = true
            updateViews()
        }

        // end angle
        binding!!.endButton.setOnClickListener {
            endAngle?.let { (settings?.second as AngleRange?)?.include(it) }
            dirty = true
            updateViews()
        }

        // reset button
        binding!!.resetButton.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                initialSettings?.let { settings = it.copy() }
                updateViews()
            }
            false
        }

    }

    fun updateViews() {
        // Skipped unless resumed, since settings and binding are read with !!; onResume redraws in
        // any case.
        if (isResumed) {
            binding!!.angleView1.apply {
                setRange(settings!!.first as AngleRange, startAngle)
                invalidate()
            }

            binding!!.angleView2.apply {
                setRange(settings!!.second as AngleRange, endAngle)
                invalidate()
            }

            binding!!.startLabel.text = settings!!.first.toString()
            binding!!.endLabel.text = settings!!.second.toString()
        }
    }

    override fun onRefresh(host: BaseFragmentActivity) {
        // Restores a fresh copy of the snapshot; if no snapshot exists yet, it only redraws.
        initialSettings?.let { settings = it.copy() }
        updateViews()
    }

    // The center button (undo), shown by RaiseToWakeRangeListener once a range was widened
    override fun onMoreClick(host: BaseFragmentActivity) = onRefresh(host)

    // The top bar's delete item clears both ranges, its refresh item restores the defaults
    override fun onDeleteClick(host: BaseFragmentActivity) = AngleRangeClickListener(this, 0).onClick(null)

    override fun onRefreshClick(host: BaseFragmentActivity) = AngleRangeClickListener(this, 1).onClick(null)

    override fun onBindToolbar(host: BaseFragmentActivity) {
        // Shows the menu but hides the edit, help and copy items, and relabels delete and refresh
        // for the range actions.
        host.showMenuItems()
        host.hideEditItem()
        host.hideHelpItem()
        host.hideCopyItem()
        host.setItemTitle(R.id.menu_item_delete, R.string.action_clear_ranges)
        host.setItemTitle(R.id.menu_item_refresh, R.string.action_default_ranges)
        host.setTitle(R.string.tilt_angle)
    }
}
