package glimpse.apps;

import java.util.List;

import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.Function2;
import lambdas.SuspendLambda;
import runtime.Unit;
import util.Coroutines;

/**
 * Replaces an adapter's whole list with a new one and redraws everything.
 */
public final class UpdateListJob extends SuspendLambda implements Function2 {
    public final SelectedAppsAdapter adapter;
    public final List<AppEntry> apps;

    public UpdateListJob(final SelectedAppsAdapter adapter, final List<AppEntry> apps, final Continuation continuation) {
        this.adapter = adapter;
        this.apps = apps;
        super(continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final var job = (UpdateListJob) create((CoroutineScope) scope, (Continuation) continuation);
        final var unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new UpdateListJob(adapter,apps,continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        Coroutines.throwOnFailure(result);

        final var items = adapter.items;
        // Clearing and refilling in place keeps the list instance other code holds; a full change
        // notice follows because no item diff is computed.
        items.clear();
        items.addAll(apps);
        adapter.observable.notifyChanged();

        return Unit.INSTANCE;
    }
}
