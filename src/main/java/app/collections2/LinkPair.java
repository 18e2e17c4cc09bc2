/*
 * Holds one element's neighbours, prev and next, in OrderedSetBuilder's linked order.
 */
package app.collections2;

public final class LinkPair {
    public final Object prev, next;


    public LinkPair(Object obj, Object obj2) {
        this.prev = obj;
        this.next = obj2;
    }
}
