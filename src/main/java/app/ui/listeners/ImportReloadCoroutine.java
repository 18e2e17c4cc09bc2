/*
 * Coroutine body that, when resumed, checks the incoming result and then calls the fragment's
 * applyThemeMode on the dispatcher it was launched with.
 */
package app.ui.listeners;

import de.rallero.glimpse.ui.fragments.MainSettingsFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body launched after an import; its only work is reloading the settings window.
 */
public final class ImportReloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final MainSettingsFragment fragment;

    public ImportReloadCoroutine(MainSettingsFragment fragment, Continuation<Object> completion)
    {
        super(2, completion);
        this.fragment = fragment;
    }


    /**
     * Builds a fresh copy through create and runs it at once with Unit as its result, so each
     * invocation works on its own instance.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ImportReloadCoroutine continuation = (ImportReloadCoroutine) (Object) create(obj, (Continuation<?>) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Continuation create(Object value, Continuation<?> completion)
    {
        return new ImportReloadCoroutine(fragment, (Continuation<Object>) completion);
    }


    /**
     * A failed result rethrows its exception here, so applyThemeMode runs only on success.
     */
    @Override
    public final Object invokeSuspend(Object result)
    {
        ResultKt.throwOnFailure(result);

        fragment.applyThemeMode();

        return Unit.INSTANCE;
    }

}
