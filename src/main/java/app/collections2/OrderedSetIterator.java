/*
 * Walks an OrderedSetBuilder from its head through SetIteratorBase and fails fast. It records
 * builder.i when created, and next throws ConcurrentModificationException once the owner's count
 * differs. remove deletes the last returned element through the owner and then refreshes the
 * recorded count. Only one remove is allowed per next.
 */
package app.collections2;

import java.util.ConcurrentModificationException;

public final class OrderedSetIterator extends SetIteratorBase {
    public final OrderedSetBuilder owner;
    public Object lastReturned;
    public boolean canRemove;
    public int expectedModCount;

    public OrderedSetIterator(OrderedSetBuilder owner) {
        super(owner.head, owner.builder);
        this.owner = owner;
        this.expectedModCount = owner.builder.i;
    }

    @Override
    public final Object next() {
        if (this.owner.builder.i != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        Object next = super.next();
        this.lastReturned = next;
        this.canRemove = true;
        return next;
    }

    @Override
    public final void remove() {
        // Calling remove before next, or twice in a row, throws IllegalStateException.
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        Object obj = this.lastReturned;
        OrderedSetBuilder orderedSetBuilder = this.owner;
        C2.x_2.a(orderedSetBuilder).remove(obj);
        this.lastReturned = null;
        this.canRemove = false;
        // The owner's own removal changed i, so the count is refreshed to keep the next call to
        // next from failing.
        this.expectedModCount = orderedSetBuilder.builder.i;
        // The position is stepped back by one to match the removed element.
        this.index--;
    }
}
