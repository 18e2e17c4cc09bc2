package de.rallero.glimpse.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import de.rallero.glimpse.App
import de.rallero.glimpse.R
import app.glimpse.util.TaggedPair

/**
 * The abstract base class for fragments showing a log buffer.
 */
abstract class BaseShowLogBufferFragment : BaseFragment() {
    var binding: TaggedPair? = null

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_log_view, container, false)
        val logView = view.findViewById<TextView>(R.id.scroll_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.scroll_view
                    )
                )
            )
        // The inflated root must be a ScrollView; any other layout root throws a
        // ClassCastException here.
        val rootView = view as ScrollView

        // The log view is the pair's content, which getLogView casts back to a TextView.
        binding = TaggedPair(rootView, logView, rootView, 2)

        return rootView
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view so the fragment does not hold on to destroyed views; getLogView
        // returns null afterwards.
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val logView = getLogView()

        // make the text view read-only
        logView?.keyListener = null
    }

    fun getLogView(): TextView? {
        return binding?.content as TextView?
    }

    /**
     * Sends the content of the log view by email.
     */
    fun sendLogByEmail(appLabel: String) {
        getLogView()?.let { logView ->
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                // A bare mailto URI with ACTION_SENDTO limits the chooser to email apps.
                data = Uri.parse("mailto:")
            }
            emailIntent.apply {
                putExtra(
                    Intent.EXTRA_EMAIL, arrayOf(
                        getString(R.string.email_support)
                    )
                )
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    "[$appLabel] Log data"
                )
                putExtra(Intent.EXTRA_TEXT, logView.text)
            }.also { intent ->
                android.support.v4.media.session.a_2.x0(App.appContext, intent)
            }
        }
    }
}
