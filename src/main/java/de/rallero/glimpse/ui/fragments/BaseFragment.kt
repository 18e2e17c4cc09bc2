package de.rallero.glimpse.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.navigation.ItemActionListener
import app.ui.navigation.BaseFragmentActivity as ListItem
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
    override fun onEditClick(viewListItem: ListItem) {
    }

    /**
     * Query events are final and empty: subclasses cannot react to them through this listener.
     */
    override fun onDeleteClick(viewListItem: ListItem) {
    }

    final override fun onQueryChanged(viewListItem: ListItem, query: String) {
    }

    override fun onToggle(viewListItem: ListItem, enable: Boolean) {
    }

    override fun onHelpClick(viewListItem: ListItem) {
    }

    override fun onMoreClick(viewListItem: ListItem) {
    }

    override fun onCopyClick(viewListItem: ListItem) {
    }

    override fun onShareClick(viewListItem: ListItem) {
    }
}
