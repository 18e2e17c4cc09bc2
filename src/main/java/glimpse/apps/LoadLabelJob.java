package glimpse.apps;

import android.content.pm.ApplicationInfo;

import continuations.Continuation;
import coroutines.BuildersKt;
import coroutines.CoroutineScope;
import functions.Function2;
import lambdas.SuspendLambda;
import runtime.Unit;
import util.Coroutines;

/**
 * Loads one app's label, then always fires the label signal.
 */
public final class LoadLabelJob extends SuspendLambda implements Function2 {
    public final AppEntry app;

    public LoadLabelJob(final AppEntry app, final Continuation continuation) {
        this.app = app;
        super(continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final var job = (LoadLabelJob) create((CoroutineScope) scope, (Continuation) continuation);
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
        Coroutines.throwOnFailure(result);

        try {
            // On failure the label stays the package name.
            app.label = ((ApplicationInfo) app.appInfo.getValue()).loadLabel(app.packageManager).toString();
        }
        catch (final Exception ignored) {
            // No op
        }

        // The signal fires even after a failure so waiters are always released.
        BuildersKt.runBlocking(new SignalJob(app.labelState, null));
        return Unit.INSTANCE;
    }
}
