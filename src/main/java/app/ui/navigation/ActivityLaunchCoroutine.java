/*
 * A Kotlin suspend lambda of two arguments that records a preference key and then shows a tab of
 * MainActivity. invoke builds a fresh copy through create and runs it at once. The body has no
 * suspension point, so it finishes in that one step and returns Unit.
 */
package app.ui.navigation;

import de.rallero.glimpse.ui.activities.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Stores the target as the activity's selected tab and shows the given
 * tab.
 */
public final class ActivityLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String target;
    public final String title;
    public ActivityLaunchCoroutine(MainActivity activity, String target, String title, Continuation<Object> completion) {
        super(2, completion);
        this.activity = activity;
        this.target = target;
        this.title = title;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a new instance bound to the given continuation, so this instance itself
        // is never run.
        ActivityLaunchCoroutine coroutine = (ActivityLaunchCoroutine)(Object)create(obj, (Continuation<?>)obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        String target = this.target;
        String title = this.title;
        return new ActivityLaunchCoroutine(this.activity, target, title, (Continuation<Object>) continuation);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the passed result is a failure, so the two steps below run only on success.
        ResultKt.throwOnFailure(obj);
        // Set before showTab so the key is already waiting when the settings fragment resumes and
        // ActivityHolder reads and clears it.
        this.activity.setPendingPreferenceKey(this.target);
        this.activity.showTab(this.title);
        return Unit.INSTANCE;
    }
}
