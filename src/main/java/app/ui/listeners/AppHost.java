package app.ui.listeners;

import de.rallero.glimpse.ui.fragments.MainSettingsFragment;

/**
 * Coroutine body launched after an import; its only work is opening system settings.
 */
public final class AppHost extends u2.h_2 implements B2.c_2
{
    public final MainSettingsFragment fragment;

    public AppHost(MainSettingsFragment fragment, s2.c_2 completion)
    {
        super(completion);
        this.fragment = fragment;
    }


    @Override
    public final Object f(Object obj, Object obj2) {
        // Creates a fresh instance for each run and resumes it with unit.
        AppHost continuation = (AppHost) h((G3.t_2) obj, (s2.c_2) obj2);
        o2.t_2 unit = o2.t_2.a;
        continuation.k(unit);
        return unit;
    }


    @Override
    public final s2.c_2 h(Object value, s2.c_2 completion)
    {
        return new AppHost(fragment, completion);
    }


    @Override
    public final Object k(Object result)
    {
        D1.c_2.e0(result);

        fragment.openSystemSettings();

        return o2.t_2.a;
    }

}
