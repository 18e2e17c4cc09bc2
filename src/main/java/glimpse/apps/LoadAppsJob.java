/*
 * Coroutine body that fills the view model's installedApps, which is the list of apps already
 * chosen, from the package names stored in the settings' appList. It empties the list, builds
 * sorted entries with buildAppList, publishes them and then starts one icon load per entry.
 */
package glimpse.apps;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

public final class LoadAppsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SelectAppsViewModel viewModel;

    public LoadAppsJob(final SelectAppsViewModel viewModel, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final var job = (LoadAppsJob) create(scope, (Continuation) continuation);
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
        ResultKt.throwOnFailure(result);

        final var installedApps = viewModel.installedApps;
        // postValue delivers only the latest value. If both posts run before the main thread
        // handles them, observers see just the built list.
        installedApps.postValue(CollectionsKt.emptyList());

        final ArrayList<AppEntry> apps = SelectAppsViewModel.buildAppList(viewModel, CollectionsKt.toList(viewModel.globalState.getSettings().appList.getValues()));
        installedApps.postValue(apps);

        SelectAppsViewModel.loadAppIcons(viewModel, apps);

        return Unit.INSTANCE;
    }
}
