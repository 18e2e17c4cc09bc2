/*
 * Coroutine body that replaces an entry's label, which starts as its package name, with the
 * application label from the package manager. buildAppList starts it for entries whose labelState
 * is not loaded.
 */
package glimpse.apps;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

public final class LoadLabelJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppEntry app;

    public LoadLabelJob(final AppEntry app, final Continuation continuation) {
        super(2, continuation);
        this.app = app;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final var job = (LoadLabelJob) create(scope, (Continuation) continuation);
        final var unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new LoadLabelJob(app, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);

        try {
            // On any exception, such as a package removed after the list was built, the label
            // stays as it was, for example the bare package name.
            app.label = app.appInfo.getValue().loadLabel(app.packageManager).toString();
        }
        catch (final Exception ignored) {
            // No op
        }

        // The signal fires whether or not the lookup worked, so label waiters are always released.
        app.labelState.fire();
        return Unit.INSTANCE;
    }
}
