package glimpse.apps;

import java.util.ArrayList;

import collections.CollectionUtils;
import collections.EmptyList;
import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.Function2;
import lambdas.SuspendLambda;
import runtime.Unit;
import util.Coroutines;

/**
 * Builds the list of apps from the saved package setting and starts loading their icons.
 */
public final class LoadAppsJob extends SuspendLambda implements Function2 {
    public final SelectAppsViewModel viewModel;

    public LoadAppsJob(final SelectAppsViewModel viewModel, final Continuation continuation) {
        this.viewModel = viewModel;
        super(continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final var job = (LoadAppsJob) create((CoroutineScope) scope, (Continuation) continuation);
        final var unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new LoadAppsJob(viewModel,continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        Coroutines.throwOnFailure(result);

        final var installedApps = viewModel.installedApps;
        // Posting an empty list first clears stale rows while the new list is built.
        installedApps.postValue(EmptyList.INSTANCE);

        // Building the list starts label jobs and sorts, so this step is done before the result is
        // posted.
        final ArrayList<AppEntry> apps = SelectAppsViewModel.buildAppList(viewModel, CollectionUtils.toList(viewModel.globalState.getSettings().appList.getValue()));
        installedApps.postValue(apps);

        // Icon loads are started only after the list is posted, so rows appear with placeholder
        // icons first.
        SelectAppsViewModel.loadAppIcons(viewModel, apps);

        return Unit.INSTANCE;
    }
}
