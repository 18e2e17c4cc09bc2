/*
 * Coroutine body that puts an entry's icon into a row's image view once the icon is ready. invoke
 * builds a fresh copy through create and runs its body at once, without suspending.
 */
package glimpse.apps;

import android.widget.ImageView;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

public final class BindIconJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppViewHolder holder;
    public final AppEntry app;

    public BindIconJob(final AppEntry app, final AppViewHolder holder, final Continuation continuation) {
        super(2, continuation);
        this.app = app;
        this.holder = holder;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final var job = (BindIconJob) create(scope, (Continuation) continuation);
        final var unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new BindIconJob(app,holder,continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);

        // Rows are recycled. If the holder has since been bound to a different entry, setting this
        // icon would show the wrong app, so the stale job does nothing.
        if (holder.app == app) {
            final var image = (ImageView) holder.binding.secondary;
            image.setImageDrawable(app.icon);
        }

        return Unit.INSTANCE;
    }
}
