/*
 * Pairs a fragment class name with its saved state and compares entries by both fields: two
 * entries are equal only when the names match and the saved states are equal or both null.
 */
package app.ui.navigation;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class BackstackEntry {
    public final String className;
    public final Fragment.SavedState savedState;
    public BackstackEntry(String className, Fragment.SavedState savedState) {
        this.className = className;
        this.savedState = savedState;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BackstackEntry)) return false;
        BackstackEntry other = (BackstackEntry)obj;
        if (!Objects.equals(this.className, other.className)) return false;
        if (!Objects.equals(this.savedState, other.savedState)) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        // Combines the fields with the usual factor 31. A null saved state counts as 0, in step
        // with equals, which treats two nulls as equal.
        int res = className.hashCode() * 31;
        Fragment.SavedState savedState = this.savedState;
        return res + (savedState == null ? 0 : savedState.hashCode());
    }
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BackstackEntry(className=");
        builder.append(this.className);
        builder.append(", savedState=");
        builder.append(this.savedState);
        builder.append(")");
        return builder.toString();
    }
}
