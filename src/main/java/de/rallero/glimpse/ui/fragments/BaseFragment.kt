package de.rallero.glimpse.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.navigation.ItemActionListener
import app.ui.navigation.BaseFragmentActivity
import app.settings2.GlobalState

abstract class BaseFragment : Fragment(), ItemActionListener {
    val globalState: GlobalState = GlobalState.getGlobalState()
    /**
     * Lazy so the provider is only built on first use, after the fragment exists as a scope owner.
     */
    val lazyViewModel: Lazy<ViewModelProvider> = lazy {
        ViewModelProvider(this)
    }

    /**
     * Default no-op handlers; subclasses override only the actions they support.
     */
    override fun onEditClick(host: BaseFragmentActivity) {
    }

    /**
     * Query events are final and empty: subclasses cannot react to them through this listener.
     */
    override fun onDeleteClick(host: BaseFragmentActivity) {
    }

    final override fun onQueryChanged(host: BaseFragmentActivity, query: String) {
    }

    override fun onToggle(host: BaseFragmentActivity, enable: Boolean) {
    }

    override fun onHelpClick(host: BaseFragmentActivity) {
    }

    override fun onMoreClick(host: BaseFragmentActivity) {
    }

    override fun onCopyClick(host: BaseFragmentActivity) {
    }

    override fun onShareClick(host: BaseFragmentActivity) {
    }
}
