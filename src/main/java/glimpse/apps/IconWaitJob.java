package glimpse.apps;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Waits until an app's icon has loaded, then has BindIconJob show it on the row (in the
 * adapter's scope, on the main thread).
 */
public final class IconWaitJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppEntry app;
    public final AppViewHolder holder;
    // 0 before the wait, 1 once it is over
    private int label;

    public IconWaitJob(final AppEntry app, final AppViewHolder holder, final Continuation continuation) {
        super(2, continuation);
        this.app = app;
        this.holder = holder;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        // Each invoke builds a fresh job, so label starts at 0 and one instance is not run twice.
        return ((IconWaitJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new IconWaitJob(app, holder, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);
        // On resumption label is already 1, so the wait is skipped and the launch follows.
        if (label == 0) {
            label = 1;
            // When await finishes without suspending, execution falls through to the launch in
            // this same call.
            if (app.iconState.await(this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        // The bind runs as a separate job in the adapter's scope, so it follows that scope's
        // lifetime rather than this job's.
        BuildersKt.launch(holder.adapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BindIconJob(app, holder, null));
        return Unit.INSTANCE;
    }
}
