package de.rallero.glimpse.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.glimpse.util.TaggedPair

class UninstallFragment : BaseFragment() {

    private var binding: TaggedPair? = null

    //=========================================================================
    // Callbacks
    //=========================================================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131492930, container, false)
        var id = 2131296396
        val button = ViewBindings.findChildViewById<Button>(view, id)
        if (button != null) {
            id = 2131296906
            val textView = ViewBindings.findChildViewById<TextView>(view, id)
            if (textView != null) {
                val layout = view as LinearLayout
                // The button is kept as first and the text view as second; onResume and
                // onViewCreated cast them back in that order.
                binding = TaggedPair(layout, button, textView, 4)
                return layout
            }
        }
        // id holds whichever lookup failed, so the message names the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (binding!!.second as TextView).visibility = GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.first as Button).setOnClickListener {
            // Asks the system to uninstall this app's own package; the user must confirm.
            startActivity(Intent(Intent.ACTION_DELETE,
                Uri.parse("package:" + requireContext().packageName)))
        }
    }
}
