/*
 * Coroutine body that loads the real icon for an entry; loadAppIcons runs it on the IO dispatcher.
 */
package glimpse.apps;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

public final class LoadIconJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppEntry app;

    public LoadIconJob(final AppEntry app, final Continuation continuation) {
        super(2, continuation);
        this.app = app;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new LoadIconJob(app, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final var job = (LoadIconJob) create(scope, (Continuation) continuation);
        final var unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);

        // If the package lookup or the icon load throws, the entry keeps the drawable it was
        // created with.
        try {
            app.icon = app.appInfo.getValue().loadIcon(app.packageManager);
        }
        catch (final Exception ignored) {
            // No op
        }

        // The signal fires on success and on failure alike, so anything waiting on iconState is
        // released even when the package is gone.
        app.iconState.fire();
        return Unit.INSTANCE;
    }
}
