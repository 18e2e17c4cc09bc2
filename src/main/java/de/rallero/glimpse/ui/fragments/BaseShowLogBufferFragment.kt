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
import app.ui.navigation.BaseFragmentActivity
import de.rallero.glimpse.ActivityUtils
import de.rallero.glimpse.databinding.FragmentLogViewBinding

/**
 * The abstract base class for fragments showing a log buffer.
 */
abstract class BaseShowLogBufferFragment : BaseFragment() {
    var binding: FragmentLogViewBinding? = null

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

        binding = FragmentLogViewBinding(rootView, logView)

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
        return binding?.scrollView
    }

    fun logView(): TextView? = getLogView()

    /**
     * Shows the top bar items of a log screen (clear, refresh, export, ...); each screen hides
     * those it does not offer in onCreateOptionsMenu.
     */
    override fun onBindToolbar(host: BaseFragmentActivity) {
        host.showMenuItems()
        host.setItemTitle(R.id.menu_item_delete, R.string.action_refresh)
        host.setItemTitle(R.id.menu_item_refresh, R.string.action_share)
        onCreateOptionsMenu(host)
    }

    /**
     * Shares the content of the log view as text, the given name in its subject.
     */
    fun exportLog(name: String) {
        getLogView()?.let { logView ->
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "[$name] Log data")
                putExtra(Intent.EXTRA_TEXT, logView.text.toString())
            }
            ActivityUtils.startActivity(App.appContext, Intent.createChooser(intent, name))
        }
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
                ActivityUtils.startActivity(App.appContext, intent)
            }
        }
    }

    companion object {
        /** Name of the stored crash log buffer (see LogHelper). */
        const val CRASH_LOG_BUFFERNAME = "crash_log"
    }
}
