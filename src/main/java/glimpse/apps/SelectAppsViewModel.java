/*
 * Holds the state of the app selection screen: the apps already chosen and the apps of the current
 * source, each as LiveData the screen observes. The constructor starts LoadSelectionJob and
 * LoadAppsJob in the view model's scope, and LoadAppsJob fills the chosen list from settings.
 * buildAppList and loadAppIcons start background label and icon loads for each entry. selectApp
 * and deselectApp move one entry between the two lists, keep the receiving list sorted with
 * sortComparator and mark the selection as changed.
 */
package glimpse.apps;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import de.rallero.glimpse.App;
import de.rallero.glimpse.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.glimpse.AppCache;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import sorting.AppComparator;
import app.settings2.GlobalState;

public final class SelectAppsViewModel extends ViewModel {
    public final AppCache appRepository;
    public final GlobalState globalState;

    /**
     * deselectApp puts an entry back into the source list only when its package name is in this
     * list.
     */
    public final ArrayList<String> selectedPackages;
    public final AppComparator sortComparator;

    // The source menu's item id, whether the selection was changed since it was last stored or
    // restored, the selected apps (installedApps) and the apps of the chosen source
    // (selectedApps); the second name of each is the one the screen reads.
    public final MutableLiveData<Integer> titleState;
    public final MutableLiveData<Boolean> active;
    public final MutableLiveData installedApps;
    public final MutableLiveData selectedApps;
    public final MutableLiveData<Integer> selectionMode;
    public final MutableLiveData<Boolean> appsLoaded;
    public final MutableLiveData<List<AppEntry>> appList;
    public final MutableLiveData<List<AppEntry>> filteredApps;

    public SelectAppsViewModel() {
        globalState = GlobalState.getGlobalState();
        appRepository = new AppCache(App.appContext);

        installedApps = new MutableLiveData(CollectionsKt.emptyList());
        // These are aliases, not copies: a value set through either name is seen through the
        // other.
        appList = installedApps;

        selectedPackages = new ArrayList<>();

        selectedApps = new MutableLiveData(CollectionsKt.emptyList());
        filteredApps = selectedApps;

        active = new MutableLiveData();
        appsLoaded = active;

        titleState = new MutableLiveData();
        selectionMode = titleState;

        sortComparator = new AppComparator();
        // The source menu starts on the R.id.always item.
        titleState.setValue(R.id.always);

        BuildersKt.launch(ViewModelKt.getViewModelScope(this),EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,new LoadSelectionJob(this,null));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this),EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,new LoadAppsJob(this,null));
        // appsLoaded is the same object as active, so this clears the changed flag after the
        // launches.
        appsLoaded.setValue(Boolean.FALSE);
    }

    public final void selectApp(final AppEntry app) {
        active.setValue(Boolean.TRUE);

        boolean shouldSort;
        Collection items;
        List sortedItems;

        final var selectedApps = this.selectedApps;
        // Both lists are edited as copies and then set, so observers get a new list object each
        // time rather than a changed one.
        final var selectedItems = CollectionsKt.toMutableList((Collection) selectedApps.getValue());
        // Only sets when the app was actually present, avoiding a needless update. The lists are
        // set, not posted, so a move right after this one (the top bar's restore) reads them.
        shouldSort = selectedItems.remove(app);
        if (shouldSort)
            selectedApps.setValue(selectedItems);

        final var installedApps = this.installedApps;
        final var installedItems = CollectionsKt.toMutableList((Collection) installedApps.getValue());
        // AppEntry keeps Object's identity equality, so this checks for this exact instance. An
        // entry that is already present leaves the chosen list as it is, with no duplicate.
        shouldSort = installedItems.contains(app) ^ true;
        if (shouldSort) {
            installedItems.add(app);
            sortedItems = installedItems;
            Collections.sort(sortedItems,sortComparator);
            items = installedItems;
            installedApps.setValue(items);
        }
    }

    public final void deselectApp(final AppEntry app) {
        active.setValue(Boolean.TRUE);

        boolean shouldSort;
        Collection items;
        List sortedItems;

        final var installedApps = this.installedApps;
        final var installedItems = CollectionsKt.toMutableList((Collection) installedApps.getValue());
        // remove returns true only when the entry was in the chosen list, so an unknown entry
        // causes no update.
        shouldSort = installedItems.remove(app);
        if (shouldSort)
            installedApps.setValue(installedItems);

        // For example, deselecting an app whose package is not in selectedPackages drops it from
        // the chosen list without returning it to the source list.
        shouldSort = selectedPackages.contains(app.packageName);
        if (shouldSort) {
            final var selectedApps = this.selectedApps;
            final var selectedItems = CollectionsKt.toMutableList((Collection) selectedApps.getValue());
            shouldSort = selectedItems.contains(app) ^ true;
            if (shouldSort) {
                selectedItems.add(app);
                sortedItems = selectedItems;
                Collections.sort(sortedItems,sortComparator);
                items = selectedItems;
                selectedApps.setValue(items);
            }
        }
    }

    /**
     * LoadAppsJob calls this with the stored package names. It makes one entry per name and sorts
     * them once, after all of them are added.
     */
    public static final ArrayList<AppEntry> buildAppList(final SelectAppsViewModel viewModel, final List<String> packageNames) {
        final var list = new ArrayList<AppEntry>();
        for (final var p : packageNames) {
            final AppEntry app = viewModel.appRepository.getAppInfo(p);
            // Labels are resolved in the background when not yet known
            if (!app.labelState.getLoaded())
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,new LoadLabelJob(app,null));
            list.add(app);
        }
        Collections.sort(list,viewModel.sortComparator);

        return list;
    }

    public static final void loadAppIcons(final SelectAppsViewModel viewModel, final ArrayList<AppEntry> apps) {
        for (final var app : apps) {
            // One IO coroutine is started per entry, whether or not its icon is already loaded.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),Dispatchers.getIO(),CoroutineStart.DEFAULT,new LoadIconJob(app,null));
        }
    }
}
