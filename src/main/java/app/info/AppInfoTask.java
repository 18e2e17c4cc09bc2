/*
 * Coroutine body that writes a loaded app label and icon into a trace row, but only if that row's
 * view holder still shows the AppConfig the task was created for. invoke builds a fresh instance
 * through create with the given continuation and runs invokeSuspend once with Unit. invokeSuspend
 * rethrows a failed result, compares holder.item with item, and on a match sets the package name
 * text and the app icon from model.
 */
package app.info;


import glimpse.apps.AppEntry;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import schedule.AppConfig;

public final class AppInfoTask extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The entry the result belongs to. It is compared against the holder's current item before
     * anything is written.
     */
    public final AppConfig item;

    /**
     * Supplies the label and icon that are written into the row.
     */
    public final AppEntry model;

    public final TraceViewHolder holder;

    public AppInfoTask(TraceViewHolder viewHolder, AppConfig appConfig, AppEntry model, Continuation continuation) {
        super(2, continuation);
        this.holder = viewHolder;
        this.item = appConfig;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppInfoTask task = (AppInfoTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AppConfig appConfig = this.item;
        AppEntry appEntry = this.model;
        return new AppInfoTask(this.holder, appConfig, appEntry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TraceViewHolder viewHolder = this.holder;
        // A recycled holder may have been rebound to another entry while the work ran. areEqual is
        // null-safe equality, so a stale result is dropped instead of overwriting the new row.
        if (Intrinsics.areEqual(viewHolder.item, this.item)) {
            viewHolder.binding.packageName.setText(this.model.label);
            viewHolder.binding.appIcon.setImageDrawable(this.model.icon);
        }
        return Unit.INSTANCE;
    }
}
