package app.range;

import java.util.NoSuchElementException;

import collections.IntIterator;

/**
 * An iterator over a progression of values of type `Int`.
 */
public final class IntProgressionIterator extends IntIterator {
    public final int finalElement;
    public boolean hasNext;
    /** the number by which the value is incremented on each step. */
    public final int step;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        finalElement = last;
        // An empty progression starts with no next element, e.g. first 5, last 3, step 1.
        hasNext = step > 0 ? first <= last : first >= last;
        this.step = step;
        // finalElement must be reachable by stepping from first, or the iterator never stops.
        next = hasNext ? first : finalElement;
    }

    @Override
    public final boolean hasNext() {
        return hasNext;
    }

    @Override
    public final int nextInt() {
        int value = next;
        // Stops on exact equality, which also prevents stepping past last and overflowing.
        if (value == finalElement) {
            if (!hasNext) throw new NoSuchElementException();
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
