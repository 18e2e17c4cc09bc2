package glimpse.apps;

import de.rallero.glimpse.App;

import kotlin.LazyKt;

/**
 * A source of package names for the app selection; state is the package manager, got on first
 * use.
 */
public abstract class PendingOperation {
    public final Object state;

    public PendingOperation() { state = LazyKt.lazy(() -> App.appContext.getPackageManager()); }
    public abstract Object load();
}
