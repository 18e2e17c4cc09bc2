/*
 * Inclusive integer range on top of the progression base: emptiness, equality and hashing depend
 * on first and last only, so the step never changes them.
 */
package app.range;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression {

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    @Override
    public final boolean isEmpty() {
        return first > last;
    }

    @Override
    public final boolean equals(Object other) {
        // Any two empty ranges are equal whatever their bounds, for example 5..2 and 1..0, so
        // every empty range hashes to the same -1.
        return other instanceof IntRange && (isEmpty() && ((IntRange) other).isEmpty() ||
                first == ((IntRange) other).first && last == ((IntRange) other).last);
    }

    @Override
    public final int hashCode() {
        return isEmpty() ? -1 : (31 * first + last);
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }

    public static final IntRange EMPTY = new IntRange(1, 0, 1);
}
