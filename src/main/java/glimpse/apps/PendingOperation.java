package glimpse.apps;

import de.rallero.glimpse.App;

import android.content.pm.PackageManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A source of package names for the app selection; packageManager is the package manager, got on first
 * use.
 */
public abstract class PendingOperation {
    public final Lazy<PackageManager> packageManager;

    public PendingOperation() { packageManager = LazyKt.lazy(() -> App.appContext.getPackageManager()); }
    public abstract Object load();
}
