package app.ui.navigation;

import G3.t_2;

import de.rallero.glimpse.ui.activities.MainActivity;

/**
 * Stores the target as the activity's selected tab and shows the given
 * tab.
 */
public final class ActivityLaunchCoroutine extends u2.h_2 implements B2.c_2 {
    public final MainActivity activity;
    public final String target;
    public final String title;
    public ActivityLaunchCoroutine(MainActivity activity, String target, String title, s2.c_2 completion) {
        super(completion);
        this.activity = activity;
        this.target = target;
        this.title = title;
    }
    @Override
    public final Object f(Object obj, Object obj2) {
        ActivityLaunchCoroutine coroutine = (ActivityLaunchCoroutine)h((t_2)obj, (s2.c_2)obj2);
        o2.t_2 unit = o2.t_2.a;
        coroutine.k(unit);
        return unit;
    }
    @Override
    public final s2.c_2 h(Object obj, s2.c_2 continuation) {
        String target = this.target;
        String title = this.title;
        return new ActivityLaunchCoroutine(this.activity, target, title, continuation);
    }
    @Override
    public final Object k(Object obj) {
        // Rethrows a failure result before the body runs.
        D1.c_2.e0(obj);
        // The tab is stored before it is shown, so showTab already sees the new selection.
        this.activity.selectedTab = this.target;
        // showTab receives the title, not the target stored just above.
        this.activity.showTab(this.title);
        return o2.t_2.a;
    }
}
