package app.ui.navigation;

/**
 * Wrapper for an {@code Object} with an {@code int} tag.
 */
public final class TaggedValue {
    /**
     * The tag tells apart uses of the same wrapped value.
     */
    public final int tag;
    public final Object value;
    public TaggedValue(Object value, int tag) {
        this.tag = tag;
        this.value = value;
    }
}
