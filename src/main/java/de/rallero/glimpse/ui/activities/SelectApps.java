package de.rallero.glimpse.ui.activities;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import de.rallero.glimpse.App;
import de.rallero.glimpse.AppServices;
import de.rallero.glimpse.R;
import de.rallero.glimpse.service.receivers.ReceiverRegistry;
import de.rallero.glimpse.ui.applist.AllAppsLoader;
import de.rallero.glimpse.ui.applist.AppItem;
import de.rallero.glimpse.ui.applist.AppListLoader;
import de.rallero.glimpse.ui.applist.AppSourceFactory;
import de.rallero.glimpse.ui.applist.IconCache;
import de.rallero.glimpse.ui.applist.SelectedAppsLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Lets the user choose the apps kept in the saved selection. The top list shows the chosen source,
 * the bottom list the selection. Changes are written to the preferences on every pause.
 */
public class SelectApps extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    /* Key used to store the selection in the saved instance state. */
    private static String selectedAppsKey = "selected_apps";

    /* Views bound by ButterKnife. */
    @BindView(R.id.list_selected) ListView mListViewSelected;
    @BindView(R.id.list_unselected) ListView mListViewSource;
    @BindView(R.id.toolbar_undo) ImageButton mToolbarUndo;
    @BindView(R.id.toolbar_menu) ImageButton mToolbarMenu;
    @BindView(R.id.textViewAppSource) TextView mTextViewAppSource;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.selected_progressbar) ProgressBar mSelectedProgressBar;
    @BindView(R.id.source_progressbar) ProgressBar mSourceProgressBar;

    private AppListAdapter sourceAdapter;
    private AppListAdapter selectedAdapter;
    private AppListLoader sourceLoader;
    private AppListLoader selectedLoader;
    // The receiver waiting for the notifying apps; a result for any other one is dropped.
    private ResultReceiver notifyingReceiver;
    private AppItem pendingRemoval;
    private Set<String> selectedPackages;
    private Set<String> initialPackages;
    private IconCache iconCache;
    private AppServices appComponent;


    /**
     * Loads apps to be shown in the source list based on the selected
     * criterion.
     * @param actionId the action id from the app source menu
     */
    private void loadAppSource(int actionId) {

        /* Clear the source list before loading. */
        sourceAdapter.clear();
        // An undo still pending from the snackbar no longer restores the removed app once the
        // source changes.
        pendingRemoval = null;
        // The previous source's loader stops filling the cleared list, and a pending result of
        // the notification source is dropped. sourceLoader stays null for the notification source
        // until its result arrives.
        if (sourceLoader != null) sourceLoader.cancel(true);
        sourceLoader = null;
        notifyingReceiver = null;

        /* Execute the loader that corresponds to the selection. */
        switch (actionId) {
            case R.id.action_all_apps:
            // Any unknown id falls back to the plain app list.
            default:
                mTextViewAppSource.setText(R.string.all_apps);
                sourceLoader = (new AllAppsLoader(appComponent, iconCache, sourceAdapter, AllAppsLoader.ALL_APPS));
                break;
            case R.id.action_current_notifications:
                mTextViewAppSource.setText(R.string.notifiying_apps);
                loadNotifyingApps();
                // Returning here skips the execute call below, where sourceLoader would still be
                // null.
                return; /* Asynchronous call of receiver. */
            case R.id.action_all_apps_and_services:
                mTextViewAppSource.setText(R.string.all_apps_and_services);
                sourceLoader = (new AllAppsLoader(appComponent, iconCache, sourceAdapter, AllAppsLoader.ALL_APPS_AND_SERVICES));
                break;
            case R.id.action_sharing_apps:
                mTextViewAppSource.setText(R.string.sharing_apps);
                sourceLoader = (AppSourceFactory.sharingApps(appComponent, iconCache, sourceAdapter));
                break;
            case R.id.action_calendar_apps:
                mTextViewAppSource.setText(R.string.calendar_apps);
                sourceLoader = (AppSourceFactory.calendarApps(appComponent, iconCache, sourceAdapter));
                break;
            case R.id.action_email_apps:
                mTextViewAppSource.setText(R.string.email_apps);
                sourceLoader = (AppSourceFactory.emailApps(appComponent, iconCache, sourceAdapter));
                break;
        }
        sourceLoader.execute();
    }

    /** Shows the "undo" button as an indication that changes have been made since
     * the content of the window was opened. */
    private void showUndoButton() {
        mToolbarUndo.setVisibility(View.VISIBLE);
        // Restores the selection captured in onCreate, not the state before the last single
        // change.
        mToolbarUndo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideUndoButton();
                selectedPackages.clear();
                selectedPackages.addAll(initialPackages);
                reloadSelectedApps();
            }
        });
    }

    /** Hide the undo button because there are no changes to undo. */
    private void hideUndoButton() {
        mToolbarUndo.setVisibility(View.GONE);
    }

    /** Replenishes the selected apps list from the set of selected packages. */
    private void reloadSelectedApps() {
        // Cleared first, and a loader still running stopped, so that reloading does not add the
        // same apps a second time.
        if (selectedLoader != null) selectedLoader.cancel(true);
        selectedAdapter.clear();
        selectedLoader = new SelectedAppsLoader(appComponent, iconCache,
                selectedAdapter, selectedPackages);
        selectedLoader.execute();
    }

    /**
     * Retrieves the list of currently notifying apps from the notification listener service
     * and displays them.
     */
    private void loadNotifyingApps() {
        /* Loading takes place asynchronously in the receiver. */
        notifyingReceiver = new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, final Bundle resultData) {

                /* Negative result codes indicate an error in the service; nothing is shown then.
                 * Nor is a result that arrives after another source was chosen or after a pause. */
                if (resultCode < 0 || notifyingReceiver != this) {
                    return;
                }
                String[] notifying = resultData.getStringArray("de.rallero.glimpse.extra.notifications");
                if ((notifying == null) || (notifying.length == 0)) return;
                // Kept in sourceLoader so that onPause can cancel it.
                sourceLoader = new SelectedAppsLoader(appComponent, iconCache, sourceAdapter,
                            notifying);
                sourceLoader.execute();
            }
        };
        ReceiverRegistry.addNotificationReceiver(notifyingReceiver);
    }


    //
    // Callbacks from list view events
    //

    /**
     * Adds an app from the source list to the selected list.
     * @param position to add in the source list.
     */
    void selectSourceApp(int position) {
        AppItem item = sourceAdapter.getItem(position);
        String name = item.getPackageName();

        // Apps already selected are ignored, so a repeated tap neither duplicates the row nor
        // shows the undo button.
        if (!selectedPackages.contains(name)) {
            selectedAdapter.addApp(item);
            selectedPackages.add(name);
            showUndoButton();
        }
    }

    /** Shows the popup menu to select the source for the apps list. */
    public void changeAppSource(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.menu_app_source, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }


    /**
     * Removes an app from the selected list.
     * @param position of the app to remove from the selected list.
     */
    void removeSelectedApp(int position) {
        AppItem item = selectedAdapter.getItem(position);
        // Only the latest removal can be undone from the snackbar; a newer removal replaces it.
        pendingRemoval = item;
        selectedAdapter.remove(item);
        selectedPackages.remove(item.getPackageName());
        showUndoButton();

        /* Allow the removal to be undone by the undo action of the snackbar. */
        Snackbar.make(mCoordinatorLayout,
                "'" + item.getLabel() + "' " + getString(R.string.app_removed),
                Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        if (pendingRemoval != null) {
                            // Restores the app in the set and the list, unless it was selected
                            // again meanwhile. The toolbar undo button stays visible.
                            if (selectedPackages.add(pendingRemoval.getPackageName())) {
                                selectedAdapter.addApp(pendingRemoval);
                            }
                            pendingRemoval = null;
                        }
                    }
                })
                .addCallback(new Snackbar.Callback() {
                    // Once the snackbar is gone its undo action can no longer restore the app.
                    @Override public void onDismissed(Snackbar transientBottomBar, int event) {
                        pendingRemoval = null;
                    }
                })
                .show();
    }


    /**
     * Observes data changes on {@link ListView} to always update the scroller of the list view
     * to be visible when the list is scrollable.
     */
    private static class ListScrollObserver extends DataSetObserver {

        private ListView listView; /* The observed view. */

        ListScrollObserver(ListView listView) {
            this.listView = listView;
        }

        private void setFastScroll(boolean enabled) {
            listView.setFastScrollEnabled(enabled);
            listView.setFastScrollAlwaysVisible(enabled);
        }

        private boolean hasHiddenItems() {
            // getChildCount counts only the rows currently laid out. With 30 items and 12 visible
            // rows this is true and fast scroll is shown.
            return listView.getAdapter().getCount() > listView.getChildCount();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            /* Update the fast scroller after a short delay. */
            listView.postDelayed(new Runnable() { @Override public void run() {
                    boolean enable = hasHiddenItems();
                    setFastScroll(enable);
                }
            }, 20);
        }
    }


    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        mToolbarMenu.setVisibility(View.VISIBLE);
        mToolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { changeAppSource(v); }
        });
    }

    /** Saves the selection to the preferences. */
    protected void saveSelection() {
        // Starts from the selected packages, so apps the loader has not shown yet are kept, then
        // takes the adapter's rows. Duplicate package names collapse into one entry.
        Set<String> selection = new HashSet<>(selectedPackages);

        /* Gather up the list of selected apps for saving. */
        for (int i = 0; i < selectedAdapter.getCount(); i++) {
            selection.add(selectedAdapter.getItem(i).getPackageName());
        }

        /* Save the current selection to the preferences. */
        appComponent.getPrefs().selection.save(selection);
    }


    //
    // Handling of activity lifecycle events
    //

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_apps);
        ButterKnife.bind(this);

        appComponent = App.getServices();

        sourceAdapter = new AppListAdapter(this, R.layout.select_apps_list_row,
                R.id.textViewAppName, mSourceProgressBar);
        sourceAdapter.registerDataSetObserver(new ListScrollObserver(mListViewSource));
        mListViewSource.setAdapter(sourceAdapter);
        mListViewSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView <?> l, View v, int position, long id) {
                selectSourceApp(position);
            }});

        selectedAdapter = new AppListAdapter(this, R.layout.select_apps_list_row,
                R.id.textViewAppName, mSelectedProgressBar);
        selectedAdapter.registerDataSetObserver(new ListScrollObserver(mListViewSelected));
        mListViewSelected.setAdapter(selectedAdapter);
        mListViewSelected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView <?> l, View v, int position, long id) {
                removeSelectedApp(position);
            }});

        /* Load the previous selection from the preference data or load it from the bundle
         * if there is one. */
        if (savedInstanceState != null) {
            selectedPackages = new HashSet<>();
            ArrayList<String> current;
            current = savedInstanceState.getStringArrayList(selectedAppsKey);
            if (current != null) {
                selectedPackages.addAll(current);
            }
        } else {
            selectedPackages = new HashSet<>(appComponent.getPrefs().selection.load());
        }
        // Copy taken as the baseline for the toolbar undo. Later changes to selectedPackages do
        // not alter it.
        initialPackages = new HashSet<>(selectedPackages);

        // Must exist before onResume, where both loaders receive it.
        iconCache = new IconCache(appComponent.packageManager);
        setupToolbar();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        loadAppSource(menuItem.getItemId());
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        /* Save the current selection to the preferences. */
        saveSelection();

        if (sourceLoader != null) sourceLoader.cancel(true);
        if (selectedLoader != null) selectedLoader.cancel(true);
        notifyingReceiver = null;
    }

    @Override protected void onResume() {
        super.onResume();
        // Both lists are rebuilt on every resume, and the source list always starts at all apps.
        reloadSelectedApps();
        loadAppSource(R.id.action_all_apps);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bundle has no setter for a Set, so the selection is stored as an ArrayList and turned
        // back into a set in onCreate.
        outState.putStringArrayList(selectedAppsKey, new ArrayList<>(selectedPackages));
    }

}
