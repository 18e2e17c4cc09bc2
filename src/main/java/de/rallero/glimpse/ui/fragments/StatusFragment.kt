/*
 * Lists the notices held by the shared StatusViewModel in a RecyclerView, and shows a text in its
 * place when there are none. onCreateView checks that both views exist and keeps the root, the
 * text and the list in binding. onViewCreated attaches the adapter and item spacing. refreshItems
 * runs on each resume and on each change of the model's data. It keeps only the notices that
 * should display and sorts them. The toggle action passes its new state to
 * SettingsDefaults.setServerEnabled.
 */
package de.rallero.glimpse.ui.fragments

import adapters.StatusAdapter
import app.ui.listeners.SpacingItemDecoration as SpacingDecoration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import de.rallero.glimpse.R
import defaults.SettingsDefaults
import app.glimpse.util.TaggedPair
import app.ui.navigation.BaseFragmentActivity as ScreenHost
import app.status.Notice
import app.status.RootStatusViewModel
import app.status.StatusViewModel

/**
 * Status screen listing the current notices.
 */
class StatusFragment : BaseFragment() {

    var adapter: StatusAdapter? = null
    var binding: TaggedPair? = null
    /**
     * The view models come from the activity, so they are shared with other fragments of that
     * activity.
     */
    val rootViewModel by lazy { ViewModelProvider(requireActivity()).get(RootStatusViewModel::class.java) }
    val sharedViewModel by lazy { ViewModelProvider(requireActivity()).get(StatusViewModel::class.java) }


    // Create view
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate view
        val fragmentView = inflater.inflate(R.layout.fragment_status, container, false)

        // Configure views
        with (fragmentView) {
            // missingId always names the lookup that has not yet succeeded. If the text is found
            // but the list is not, the exception names notices_recycler.
            var missingId = R.id.no_notices
            val noNotices = findViewById<TextView>(R.id.no_notices)

            if (noNotices != null) {
                missingId = R.id.notices_recycler
                val recycler = findViewById<RecyclerView>(R.id.notices_recycler)

                if (recycler != null) {
                    // The layout's root must be a FrameLayout, or this cast throws.
                    val root = this as FrameLayout
                    // Positions used later: second is the no-notices text and third is the
                    // RecyclerView.
                    binding = TaggedPair(root, noNotices, recycler, 3)

                    return root
                }
            }

            val localName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $localName")
        }
    }


    // On destroy view
    override fun onDestroyView() {
        super.onDestroyView()

        // From here on, binding is null. Code that uses binding!!, such as refreshItems, must only
        // run between onCreateView and onDestroyView.
        binding = null
    }


    // On view created
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = StatusAdapter(this)
        (binding!!.third as RecyclerView).adapter = adapter
        // The spacing dimension is converted to pixels and cut to an Int.
        val margin = resources.getDimension(R.dimen.spacing_400).toInt()
        (binding!!.third as RecyclerView).addItemDecoration(SpacingDecoration(margin, 0))
    }


    // On resume
    override fun onResume() {
        super.onResume()

        refreshItems()
    }


    // On viewmodel creation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is tied to the fragment's lifecycle, not the view's, and is added once per
        // fragment instance in onCreate.
        sharedViewModel.data.observe(this, Observer {
            refreshItems()
        })
    }


    // Refresh notice items in recycler view
    fun refreshItems() {
        // Nothing changes until the model holds data; an empty list empties the list and shows the
        // no-notices text.
        sharedViewModel.data.value?.let {
            // The emptiness check is on the unfiltered list. If no notice passes shouldDisplay,
            // the list ends up empty but the no-notices text stays hidden.
            if (it.isNotEmpty()) {
                adapter?.let { statusAdapter ->
                    with (statusAdapter.items) {
                        // The adapter's list is replaced in place, so the adapter keeps its own
                        // list object.
                        clear()

                        val list = arrayListOf<Notice>()
                        it.forEach { notice ->
                            if (notice.shouldDisplay()) {
                                list.add(notice)
                            }
                        }

                        // Sorting by the diagnostic string without timestamp gives an order that
                        // does not change when only the time changes. For example, "A…" comes
                        // before "B…".
                        addAll(list.sortedWith(compareBy { element -> element.diagnosticStringNoTimestamp() }))
                    }

                    // The whole list is redrawn, since items may have been added, removed or
                    // reordered.
                    statusAdapter.notifyDataSetChanged()
                }

                // Hide no notices text message
                (binding!!.second as TextView).visibility = View.GONE
            }
            else {
                // When the model holds an empty list, the adapter is emptied as well.
                adapter?.items?.clear()
                adapter?.notifyDataSetChanged()
                // Show no notices message
                (binding!!.second as TextView).visibility = View.VISIBLE
            }
        }
    }


    // On menu action toggle clicked
    override fun onToggle(view: ScreenHost, newState: Boolean) {
        SettingsDefaults.setServerEnabled(globalState, newState)
    }


    // On construction of this fragment's menu
    override fun onCreateOptionsMenu(view: ScreenHost) {
        view.hideCopyItem()
        // The toggle starts out matching the stored enabled setting.
        view.showDeleteToggle(globalState.sharedPreferences.enabled.isEnabled)
        view.setTitle(R.string.menu_title__status)
    }

}
