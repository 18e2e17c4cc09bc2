/*
 * Holds the display data for one package. The icon starts as the given drawable and the label
 * starts as the package name; LoadIconJob and LoadLabelJob replace them and fire iconState and
 * labelState when they finish.
 */
package glimpse.apps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import kotlin.Lazy;
import kotlin.LazyKt;

import sync.Signal;

public final class AppEntry {
    public final PackageManager packageManager;

    public final String packageName;
    public Drawable icon;
    public String label;

    public final Signal iconState;
    public final Signal labelState;

    public final Lazy<ApplicationInfo> appInfo;

    public AppEntry(final PackageManager packageManager, final String packageName, final Drawable icon) {
        this.packageManager = packageManager;
        this.packageName = packageName;

        // The lookup runs on the first getValue. A failed lookup, such as for a package that is no
        // longer installed, comes out as a RuntimeException.
        appInfo = LazyKt.lazy(() -> {
            try { return packageManager.getApplicationInfo(packageName,0); }
            catch (final Exception e) { throw new RuntimeException(e); }
        });

        iconState = new Signal();
        this.icon = icon;

        labelState = new Signal();
        label = packageName;
    }

    @Override
    public final String toString() { return label; }
}
