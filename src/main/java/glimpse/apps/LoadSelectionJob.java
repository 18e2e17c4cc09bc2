package glimpse.apps;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import de.rallero.glimpse.R;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads the apps of the source chosen in the source menu (the view model's titleState) into the
 * source list, leaving out the apps already selected, and starts loading their icons.
 */
public final class LoadSelectionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SelectAppsViewModel viewModel;

    public LoadSelectionJob(final SelectAppsViewModel viewModel, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        // The result of invokeSuspend is dropped and Unit returned. This is sound because
        // invokeSuspend has no suspension point and runs to the end within this call.
        final var job = (LoadSelectionJob) create(scope, (Continuation) continuation);
        final var unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new LoadSelectionJob(viewModel, continuation);
    }

    /** The source of a source menu item; any other id gives all apps. */
    static PendingOperation sourceFor(final Integer itemId) {
        // A null item id falls back to R.id.always. No branch matches that id, so it gives the
        // launcher query.
        final int id = itemId == null ? R.id.always : itemId;
        if (id == R.id.silent) {
            return new ActiveNotificationsOperation(true);
        } else if (id == R.id.locked) {
            return new InstalledPackagesOperation();
        } else if (id == R.id.story) {
            return new QueryActivitiesOperation(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        } else if (id == R.id.unlocked) {
            return new QueryActivitiesOperation(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR));
        } else if (id == R.id.user) {
            return new QueryActivitiesOperation(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL));
        }
        return new QueryActivitiesOperation(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);

        final List<String> packages = (List<String>) sourceFor(viewModel.titleState.getValue()).load();
        // selectedPackages is filled with the whole source list, before the selected apps are
        // taken out.
        viewModel.selectedPackages.clear();
        viewModel.selectedPackages.addAll(packages);

        // Until the selection has been loaded (LoadAppsJob), the stored one stands for it.
        final Object selection = viewModel.installedApps.getValue();
        // A HashSet, because removeAll calls contains once for every source package.
        final Collection<String> selected = new HashSet<>();
        // Compared by identity with Kotlin's shared empty list. An empty list made any other way
        // counts as a loaded, empty selection.
        if (selection == CollectionsKt.emptyList()) {
            selected.addAll(viewModel.globalState.getSettings().appList.getValues());
        } else {
            for (final Object app : (List<?>) selection) {
                selected.add(((AppEntry) app).packageName);
            }
        }
        final var sourcePackages = new ArrayList<String>(packages);
        // removeAll drops every occurrence, so duplicate entries of a selected package all go.
        // Example: packages [a, b, a] minus selected {a} leaves [b].
        sourcePackages.removeAll(selected);

        final ArrayList<AppEntry> apps = SelectAppsViewModel.buildAppList(viewModel, sourcePackages);
        // postValue can be called from any thread; observers get the list on the main thread.
        viewModel.selectedApps.postValue(apps);
        // Icons are loaded for the same list that was just posted.
        SelectAppsViewModel.loadAppIcons(viewModel, apps);

        return Unit.INSTANCE;
    }
}
