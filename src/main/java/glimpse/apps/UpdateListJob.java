/*
 * Coroutine body that replaces all of an adapter's items with the given apps and redraws the whole
 * list. invoke runs the body at once through a fresh copy made by create.
 */
package glimpse.apps;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

public final class UpdateListJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SelectedAppsAdapter adapter;
    public final List<AppEntry> apps;

    public UpdateListJob(final SelectedAppsAdapter adapter, final List<AppEntry> apps, final Continuation continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.apps = apps;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final var job = (UpdateListJob) create(scope, (Continuation) continuation);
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
        ResultKt.throwOnFailure(result);

        final var items = adapter.items;
        // The list is cleared before copying, so apps must be a different list from adapter.items,
        // or the adapter would end up empty.
        items.clear();
        items.addAll(apps);
        // The whole list is swapped, so a full refresh is used instead of per-item notifications.
        adapter.notifyDataSetChanged();

        return Unit.INSTANCE;
    }
}
