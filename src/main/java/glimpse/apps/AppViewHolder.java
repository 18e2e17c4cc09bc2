/*
 * Row holder for the app lists on the selection screen, with clicks routed through the adapter's
 * clickAction. Variant 0 treats the row as part of the fragment's selected list: it removes the
 * entry, records it in removedApp, deselects it in the view model and shows a snackbar. Any other
 * variant selects the row's entry from the fragment's source list.
 */
package glimpse.apps;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.rallero.glimpse.R;

import de.rallero.glimpse.ui.fragments.SelectAppsFragment;

import app.glimpse.AppCache;
import app.ui.listeners.SelectAppsClickListener;
import app.ui.navigation.BaseFragmentActivity;
import base.FragmentSnackbarCallback;

public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SelectedAppsAdapter adapter;
    public final AppCache binding;

    public AppEntry app;

    public AppViewHolder(final SelectedAppsAdapter adapter, final AppCache binding) {
        super((LinearLayout) binding.primary);
        this.adapter = adapter;
        this.binding = binding;
        ((LinearLayout) binding.primary).setOnClickListener(this);
    }

    @Override public final void onClick(final View view) {
        final var action = adapter.clickAction;
        // Rows ignore taps until the adapter is given a click action.
        if (action == null) return;

        final var position = getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, which means the row is being removed or is not laid out
        // yet, so there is no item to act on.
        if (position == -1) return;

        switch (action.variant) {
            case 0: {
                final SelectAppsFragment fragment = action.fragment;
                final var selectedAdapter = fragment.selectedAdapter;
                // The position indexes the selected adapter's items, so this branch assumes the
                // tapped row belongs to that adapter.
                final AppEntry removed = selectedAdapter.items.get(position);
                fragment.removedApp = removed;

                final var items = selectedAdapter.items;
                // AppEntry does not override equals, so indexOf and remove match this exact
                // instance. The notification uses the index found before the removal.
                final int index = items.indexOf(removed);
                if (index >= 0) {
                    items.remove(removed);
                    selectedAdapter.notifyItemRangeRemoved(index, 1);
                }
                fragment.getViewModel().deselectApp(removed);

                // Offer to undo the removal
                final var undoListener = new SelectAppsClickListener(fragment, 2);
                final var dismissCallback = new FragmentSnackbarCallback(fragment, 1);
                final var activity = fragment.getActivity();
                final BaseFragmentActivity baseActivity;
                // The snackbar needs the activity's makeSnackbar. In any other activity, or when
                // getActivity returns null, the app is still removed but no undo is offered.
                if (activity instanceof BaseFragmentActivity) {
                    baseActivity = (BaseFragmentActivity) activity;
                }
                else {
                    baseActivity = null;
                }
                if (baseActivity != null) {
                    final var snackbar = baseActivity.makeSnackbar("'" + removed.label + "' " + fragment.getString(R.string.select_apps_removed), Snackbar.LENGTH_LONG);
                    final CharSequence text = snackbar.getContext().getText(R.string.select_apps_undo);
                    snackbar.setAction(text, undoListener);
                    snackbar.addCallback(dismissCallback);
                    snackbar.show();
                }
                break;
            }
            default: {
                final SelectAppsFragment fragment = action.fragment;
                final AppEntry selected = fragment.sourceAppsAdapter.items.get(position);
                fragment.getViewModel().selectApp(selected);
                break;
            }
        }
    }
}
