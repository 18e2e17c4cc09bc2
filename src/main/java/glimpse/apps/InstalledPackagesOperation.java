/*
 * Lists the package name of every package that getInstalledPackages returns with no flags, in the
 * order returned, as a source for the app selection.
 */
package glimpse.apps;

import android.content.pm.PackageInfo;

import java.util.ArrayList;


public final class InstalledPackagesOperation extends PendingOperation {
    @Override
    public final Object load() {
        final var packageManager = this.packageManager.getValue();
        final var list = new ArrayList<String>();

        final var packages = packageManager.getInstalledPackages(0);
        for (final PackageInfo packageInfo : packages) {
            list.add(packageInfo.packageName);
        }

        return list;
    }
}
