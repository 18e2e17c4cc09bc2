package glimpse.apps;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import de.rallero.glimpse.App;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import collections.CollectionUtils;
import collections.EmptyList;
import common.AppCache;
import coroutines.BuildersKt;
import scheduling.DefaultIoScheduler;
import sorting.AppComparator;
import app.settings2.GlobalState;

/**
 * Keeps two lists of apps, installed and selected; an app is meant to sit in only one of them at a
 * time.
 */
public final class SelectAppsViewModel extends ViewModel {
    public final AppCache appDataSource;
    public final GlobalState globalState;

    public final ArrayList<String> selectedPackages;
    public final AppComparator sortComparator;

    public final MutableLiveData titleState;
    public final MutableLiveData loadingState;
    public final MutableLiveData installedApps;
    public final MutableLiveData selectedApps;
    public final MutableLiveData titleStateView;
    public final MutableLiveData loadingStateView;
    public final MutableLiveData installedAppsView;
    public final MutableLiveData selectedAppsView;

    public SelectAppsViewModel() {
        globalState = GlobalState.getGlobalState();
        appDataSource = new AppCache(App.appContext);

        installedApps = new MutableLiveData(EmptyList.INSTANCE);
        installedAppsView = installedApps;

        selectedPackages = new ArrayList<>();

        selectedApps = new MutableLiveData(EmptyList.INSTANCE);
        selectedAppsView = selectedApps;

        loadingState = new MutableLiveData();
        loadingStateView = loadingState;

        titleState = new MutableLiveData();
        titleStateView = titleState;

        sortComparator = new AppComparator();
        titleState.setValue(2131296324);

        // Both loads run concurrently; nothing here orders selection loading before or after the
        // app list.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this),null,new LoadSelectionJob(this,null),3);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this),null,new LoadAppsJob(this,null),3);
        loadingStateView.setValue(Boolean.FALSE);
    }

    /**
     * Moves an app from the selected list to the installed list, which is kept sorted.
     */
    public final void selectApp(final AppEntry app) {
        loadingState.setValue(Boolean.TRUE);

        boolean shouldSort;
        Collection items;
        List sortedItems;

        final var selectedApps = this.selectedApps;
        final var selectedItems = CollectionUtils.toMutableList((Collection) selectedApps.getValue());
        // Only posts when the app was actually present, avoiding a needless update.
        shouldSort = selectedItems.remove(app);
        if (shouldSort)
            selectedApps.postValue(selectedItems);

        final var installedApps = this.installedApps;
        final var installedItems = CollectionUtils.toMutableList((Collection) installedApps.getValue());
        // Guards against adding the same entry twice if selected repeatedly.
        shouldSort = installedItems.contains(app) ^ true;
        if (shouldSort) {
            installedItems.add(app);
            sortedItems = installedItems;
            Collections.sort(sortedItems,sortComparator);
            items = installedItems;
            installedApps.postValue(items);
        }
    }

    /**
     * Moves an app out of the installed list and, only if its package is among the selected
     * packages, into the sorted selected list.
     */
    public final void deselectApp(final AppEntry app) {
        loadingState.setValue(Boolean.TRUE);

        boolean shouldSort;
        Collection items;
        List sortedItems;

        final var installedApps = this.installedApps;
        final var installedItems = CollectionUtils.toMutableList((Collection) installedApps.getValue());
        shouldSort = installedItems.remove(app);
        if (shouldSort)
            installedApps.postValue(installedItems);

        // An app whose package is not in selectedPackages is only removed, not moved into the
        // selected list.
        shouldSort = selectedPackages.contains(app.packageName);
        if (shouldSort) {
            final var selectedApps = this.selectedApps;
            final var selectedItems = CollectionUtils.toMutableList((Collection) selectedApps.getValue());
            // Adding only when absent keeps the selected list free of duplicates.
            shouldSort = selectedItems.contains(app) ^ true;
            if (shouldSort) {
                selectedItems.add(app);
                sortedItems = selectedItems;
                Collections.sort(sortedItems,sortComparator);
                items = selectedItems;
                selectedApps.postValue(items);
            }
        }
    }

    /**
     * Turns package names into entries sorted by the comparator; the order of the names passed in
     * does not matter.
     */
    public static final ArrayList<AppEntry> buildAppList(final SelectAppsViewModel viewModel, final List<String> packageNames) {
        final var list = new ArrayList<AppEntry>();
        for (final var p : packageNames) {
            final AppEntry app = viewModel.appDataSource.getApp(p);
            // Labels are resolved in the background when not yet known
            if (!app.labelLoaded)
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),null,new LoadLabelJob(app,null),3);
            list.add(app);
        }
        Collections.sort(list,viewModel.sortComparator);

        return list;
    }

    public static final void loadAppIcons(final SelectAppsViewModel viewModel, final ArrayList<AppEntry> apps) {
        for (final var app : apps) {
            // Each icon loads in its own job on the IO scheduler, so one slow package does not
            // hold up the rest.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),DefaultIoScheduler.INSTANCE,new LoadIconJob(app,null),2);
        }
    }
}
