package glimpse.apps;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import continuations.Continuation;
import coroutines.BuildersKt;
import coroutines.CoroutineScope;
import functions.Function2;
import lambdas.SuspendLambda;
import runtime.Unit;
import util.Coroutines;

/**
 * Loads one app's icon, then always fires the icon signal, even when loading fails.
 */
public final class LoadIconJob extends SuspendLambda implements Function2 {
    public final AppEntry app;

    public LoadIconJob(final AppEntry app, final Continuation continuation) {
        this.app = app;
        super(continuation);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new LoadIconJob(app, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final var job = (LoadIconJob) create((CoroutineScope) scope, (Continuation) continuation);
        final var unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        Coroutines.throwOnFailure(result);

        try {
            // On failure the existing placeholder icon is kept.
            final Drawable icon = ((ApplicationInfo) app.appInfo.getValue()).loadIcon(app.packageManager);
            app.icon = icon;
        }
        catch (final Exception ignored) {
            // No op
        }

        // Signalling outside the try keeps waiters from hanging when the icon cannot be loaded.
        BuildersKt.runBlocking(new SignalJob(app.iconState, null));
        return Unit.INSTANCE;
    }
}
