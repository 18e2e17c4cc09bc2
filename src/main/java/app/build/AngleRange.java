/*
 * A closed integer interval with an empty state. The no-argument constructor starts it empty,
 * include grows it one value at a time, and the two-argument constructor builds a non-empty range
 * after rejecting inverted bounds.
 */
package app.build;

public final class AngleRange {
    public boolean isEmptyRange;
    public int lower;
    public int upper;

    public AngleRange() {
        this.isEmptyRange = true;
    }

    @Override
    public final Object clone() {
        // Copies the bounds and the empty flag
        AngleRange copy = new AngleRange();
        if (copy != this) {
            copy.isEmptyRange = this.isEmptyRange;
            copy.lower = this.lower;
            copy.upper = this.upper;
        }
        return copy;
    }

    /** Widens the range so it holds value (an empty range becomes [value, value]); true if it changed. */
    public final boolean include(int value) {
        if (isEmptyRange) {
            isEmptyRange = false;
            lower = value;
            upper = value;
            return true;
        }
        // A non-empty range moves at most one bound per call. For example, [3, 7] with 1 becomes
        // [1, 7], while 5 leaves it unchanged and returns false.
        if (value < lower) {
            lower = value;
            return true;
        }
        if (value > upper) {
            upper = value;
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        // The empty flag is not checked here, so a fresh empty range prints [0, 0].
        return "[" + this.lower + ", " + this.upper + "]";
    }

    public AngleRange(int lower, int upper) {
        // Equal bounds are accepted and give a one-value range.
        if (lower > upper) {
            throw new IllegalArgumentException("lower must not be greater than upper");
        }
        this.lower = lower;
        this.upper = upper;
        this.isEmptyRange = false;
    }
}
