/*
 * Uninstalls the app in two taps: the first tap shows a confirmation text, and the second removes
 * the device admin and opens the system uninstall screen for this package. The binding is built by
 * hand in onCreateView from two looked-up views and cleared in onDestroyView. onResume hides the
 * confirmation again, so every visit needs two taps. deactivateAdmin runs before the uninstall
 * request because an active admin blocks removal.
 */
package de.rallero.glimpse.ui.fragments

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import de.rallero.glimpse.R
import de.rallero.glimpse.databinding.FragmentUninstallBinding
import app.ui.navigation.BaseFragmentActivity
import de.rallero.glimpse.service.receivers.NotificationServiceImpl
import de.rallero.glimpse.service.receivers.ScreenOffAdminReceiver

class UninstallFragment : BaseFragment() {

    private var binding: FragmentUninstallBinding? = null

    //=========================================================================
    // Callbacks
    //=========================================================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_uninstall, container, false)
        // id always holds the last ID looked up, so the exception names the first view that is
        // missing.
        var id = R.id.uninstall_button
        val button = view.findViewById<Button>(id)
        if (button != null) {
            id = R.id.uninstall_confirm
            val textView = view.findViewById<TextView>(id)
            if (textView != null) {
                // The layout root must be a LinearLayout, or this cast throws.
                val layout = view as LinearLayout
                binding = FragmentUninstallBinding(layout, button, textView)
                return layout
            }
        }
        // For example, if the button exists but the text does not, id is R.id.uninstall_confirm
        // and that name appears in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // The top bar names the screen.
    override fun onCreateOptionsMenu(host: BaseFragmentActivity) {
        host.setTitle(R.string.title_uninstall)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Returning from the system dialog therefore starts again at the first tap.
        binding!!.uninstallConfirm.visibility = GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.uninstallButton.setOnClickListener {
            // The first tap only reveals the confirmation; the next one while it shows uninstalls.
            val confirmation = binding!!.uninstallConfirm
            if (confirmation.visibility == GONE) {
                confirmation.visibility = VISIBLE
                return@setOnClickListener
            }
            deactivateAdmin(requireContext().applicationContext)
            // ACTION_DELETE with a package: URI asks the system to uninstall the given package.
            startActivity(Intent(Intent.ACTION_DELETE,
                Uri.parse("package:" + requireContext().packageName)))
        }
    }

    /**
     * Android refuses to uninstall a package whose device admin is active, so the admin is removed
     * first, with the notification service disabled meanwhile. Nothing is done if it is not active.
     */
    private fun deactivateAdmin(context: Context) {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val screenAdmin = ComponentName(context, ScreenOffAdminReceiver::class.java)
        if (!dpm.isAdminActive(screenAdmin)) return
        val service = ComponentName(context, NotificationServiceImpl::class.java)
        val pm = context.packageManager
        // DONT_KILL_APP keeps the app process alive while the component state changes.
        pm.setComponentEnabledSetting(service, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        dpm.removeActiveAdmin(screenAdmin)
        // Re-enabling leaves the service enabled afterwards; if removeActiveAdmin throws, this
        // line is not reached and the service stays disabled.
        pm.setComponentEnabledSetting(service, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
    }
}
