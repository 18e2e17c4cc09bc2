package sorting;

import java.util.Comparator;

import glimpse.apps.AppEntry;

/** Orders apps by their label, ignoring case, then by package name. */
public final class AppComparator implements Comparator<AppEntry> {
    @Override
    public int compare(final AppEntry a, final AppEntry b) {
        final int byLabel = a.label.compareToIgnoreCase(b.label);
        // Package name breaks ties, so equal labels still sort in a fixed order.
        return byLabel != 0 ? byLabel : a.packageName.compareTo(b.packageName);
    }
}
