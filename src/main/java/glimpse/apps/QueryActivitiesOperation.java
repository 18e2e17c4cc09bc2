/*
 * Lists the packages whose activities match the given intent, as a source for the app selection.
 * Each match gives the package name from whichever of activityInfo, serviceInfo or providerInfo is
 * set first, checked in that order. A match with none of them set, or whose applicationInfo is
 * null, is skipped.
 */
package glimpse.apps;

import android.content.Intent;

import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;

public final class QueryActivitiesOperation extends PendingOperation {
    public final Intent intent;

    public QueryActivitiesOperation(final Intent intent) { this.intent = intent; }

    @Override
    public final Object load() {
        final var packageManager = this.packageManager.getValue();
        final var intentQueryResults = packageManager.queryIntentActivities(intent,0);

        // The linked set drops repeats and keeps first-seen order, so an app with two matching
        // activities is listed once, at the place it first appeared.
        final var packageNames = new LinkedHashSet<String>();
        for (final var result : intentQueryResults) {
            String packageName = null;
            if (result.activityInfo != null) {
                if (result.activityInfo.applicationInfo != null)
                    packageName = result.activityInfo.applicationInfo.packageName;
            }
            else if (result.serviceInfo != null) {
                if (result.serviceInfo.applicationInfo != null)
                    packageName = result.serviceInfo.applicationInfo.packageName;
            }
            else if (result.providerInfo != null) {
                if (result.providerInfo.applicationInfo != null)
                    packageName = result.providerInfo.applicationInfo.packageName;
            }

            if (packageName != null)
                packageNames.add(packageName);
        }

        return CollectionsKt.toList(packageNames);
    }
}
