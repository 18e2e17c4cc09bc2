package sync;

/** Marks that a value of an AppEntry (its icon or label) has been loaded. */
public final class Signal {
    public volatile boolean loaded;
}
