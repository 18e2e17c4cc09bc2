package glimpse.apps;

import android.widget.ImageView;

import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.Function2;
import lambdas.SuspendLambda;
import runtime.Unit;
import util.Coroutines;

/**
 * Shows an app's icon once it has finished loading, but only if the holder still shows that app.
 */
public final class BindIconJob extends SuspendLambda implements Function2 {
    public final AppViewHolder holder;
    public final AppEntry app;

    public BindIconJob(final AppEntry app, final AppViewHolder holder, final Continuation continuation) {
        this.app = app;
        this.holder = holder;
        super(continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final var job = (BindIconJob) create((CoroutineScope) scope, (Continuation) continuation);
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
        Coroutines.throwOnFailure(result);

        // Holders are recycled while icons load; without this check a late icon would land on a
        // different app's row.
        if (holder.app == app) {
            final var image = (ImageView) holder.binding.icon;
            image.setImageDrawable(app.icon);
        }

        return Unit.INSTANCE;
    }
}
