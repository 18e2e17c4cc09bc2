package glimpse.apps;

import de.rallero.glimpse.App;

import kotlin.LazyKt;

/**
 * A source of package names for the app selection; state is the package manager, got on first
 * use. (The fragment-operation role R8 had merged in is kept, out of the build, in
 * PendingOperationLibraryRoles.java.)
 */
public abstract class PendingOperation {
    public final Object state;

    public PendingOperation() { state = LazyKt.lazy(() -> App.appContext.getPackageManager()); }
    public abstract Object load();
}
