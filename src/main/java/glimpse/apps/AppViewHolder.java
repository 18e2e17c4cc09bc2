package glimpse.apps;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import de.rallero.glimpse.ui.fragments.SelectAppsFragment;

import java.util.ArrayList;

import base.BaseActivity;
import base.FragmentSnackbarCallback;
import base.SnackbarActionListener;
import common.AppCache;
import recycler.RecyclerViewHolder;
import ui.FragmentListener;

/**
 * A row in either the selected or the source list; the click action's kind decides which.
 */
public final class AppViewHolder extends RecyclerViewHolder implements View.OnClickListener {
    public final SelectedAppsAdapter adapter;
    public final AppCache binding;

    public AppEntry app;

    public AppViewHolder(final SelectedAppsAdapter adapter, final AppCache binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        ((LinearLayout) binding.root).setOnClickListener(this);
    }

    @Override public final void onClick(final View view) {
        final var action = adapter.clickAction;
        if (action == null) return;

        // -1 means the row is no longer bound to an adapter position, such as mid-removal, so the
        // click is ignored.
        final var position = getBindingAdapterPosition();
        if (position == -1) return;

        switch (action.kind) {
            case 0: {
                final SelectAppsFragment fragment = action.fragment;
                final var selectedAdapter = fragment.selectedAdapter;
                // The entry is taken from the selected adapter's items at the clicked position
                // before removal, so the undo and the snackbar text refer to it.
                final AppEntry removed = selectedAdapter.items.get(position);
                fragment.removedApp = removed;

                final var items = selectedAdapter.items;
                final int index = items.indexOf(removed);
                // The list is changed and notified locally right away, before the view model
                // updates the shared state.
                if (index >= 0) {
                    items.remove(removed);
                    selectedAdapter.observable.notifyItemRangeRemoved(index, 1);
                }
                fragment.getViewModel().deselectApp(removed);

                // Offer to undo the removal
                final var undoListener = new FragmentListener(fragment, 2);
                final var dismissCallback = new FragmentSnackbarCallback(fragment, 1);
                final var activity = fragment.getHostActivity();
                final BaseActivity baseActivity;
                if (activity instanceof BaseActivity) {
                    baseActivity = (BaseActivity) activity;
                }
                else {
                    baseActivity = null;
                }
                // The undo snackbar needs a BaseActivity host; otherwise the removal happens
                // without an undo offer.
                if (baseActivity != null) {
                    final var snackbar = baseActivity.makeSnackbar("'" + removed.label + "' " + fragment.getString(2131886234), 0);
                    final CharSequence text = snackbar.context.getText(2131886657);
                    final Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
                    // With empty action text the action button is hidden and unbound, so no undo
                    // can fire.
                    if (!TextUtils.isEmpty(text)) {
                        snackbar.hasAction = true;
                        actionView.setVisibility(0);
                        actionView.setText(text);
                        actionView.setOnClickListener(new SnackbarActionListener(snackbar, 2, undoListener));
                    }
                    else {
                        actionView.setVisibility(8);
                        actionView.setOnClickListener(null);
                        snackbar.hasAction = false;
                    }
                    // The callback list is created on demand because the snackbar may not have one
                    // yet.
                    if (snackbar.callbacks == null) {
                        snackbar.callbacks = new ArrayList<>();
                    }
                    snackbar.callbacks.add(dismissCallback);
                    snackbar.show();
                }
                break;
            }
            // Any kind other than 0 selects the app from the source list.
            default: {
                final SelectAppsFragment fragment = action.fragment;
                final AppEntry selected = fragment.sourceAppsAdapter.items.get(position);
                fragment.getViewModel().selectApp(selected);
                break;
            }
        }
    }
}
