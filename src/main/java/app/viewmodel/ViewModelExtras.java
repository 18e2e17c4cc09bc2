/*
 * Stores view-model creation extras in an insertion-ordered map. Equality, hash code and string
 * form all depend only on that map, so two instances holding the same entries compare equal.
 */
package app.viewmodel;

import runtime.Checks;

import java.util.LinkedHashMap;

/**
 * Map-like container for the extras used when creating a view model.
 */
public abstract class ViewModelExtras {

    /**
     * Subclasses fill this map directly; for example, the copying constructor adds every initial
     * entry.
     */
    public final LinkedHashMap entries = new LinkedHashMap();

    @Override
    public final boolean equals(Object x) {
        if (x instanceof ViewModelExtras) {
            return Checks.areEqual(this.entries, ((ViewModelExtras) x).entries);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public final String toString() {
        return "CreationExtras(extras=" + this.entries + ")";
    }
}
