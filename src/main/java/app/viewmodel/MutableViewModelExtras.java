package app.viewmodel;

import runtime.Checks;

/**
 * {@link ViewModelExtras} implementation whose stored extras can be changed.
 */
public final class MutableViewModelExtras extends ViewModelExtras {

    /**
     * Creates a {@link MutableViewModelExtras} with initial values from a given {@link ViewModelExtras}.
     */
    public MutableViewModelExtras(ViewModelExtras initialExtras) {
        Checks.checkParameter("initialExtras", initialExtras);
        Checks.checkParameter("initialExtras", initialExtras.entries);
        // Mappings are copied once. Later changes to initialExtras do not show up here, and
        // changes here do not affect it.
        this.entries.putAll(initialExtras.entries);
    }

    /**
     * Creates an empty {@link MutableViewModelExtras}.
     */
    public MutableViewModelExtras(int flags) {
        // Starts from EmptyViewModelExtras.INSTANCE's entries. The flags value is not read.
        this(EmptyViewModelExtras.INSTANCE);
    }
}
