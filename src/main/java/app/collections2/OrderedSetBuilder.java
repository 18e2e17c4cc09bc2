/*
 * Mutable set that keeps insertion order as a doubly linked list stored inside a map builder. Each
 * element maps to a LinkPair of its previous and next element, and F3.b_2.a marks a missing
 * neighbour. head and tail hold the two ends. snapshot caches an OrderedSetSnapshot. Adding a new
 * element, removing one or clearing a non-empty set sets it to null, and buildSnapshot rebuilds it
 * from head, tail and the builder's map. OrderedSetIterator walks the list starting at head.
 */
package app.collections2;

import C2.k;

import java.util.Iterator;
import java.util.Set;

public final class OrderedSetBuilder extends p2.h_2 implements B3.e_2 {
    public Object head;
    public Object tail;
    public final D3.f_2 builder;
    public OrderedSetSnapshot snapshot;

    public OrderedSetBuilder(OrderedSetSnapshot snapshot) {
        super(0);
        k.e("set", snapshot);
        // The starting snapshot is kept, so buildSnapshot returns it unchanged until the first
        // change.
        this.snapshot = snapshot;
        this.head = snapshot.head;
        this.tail = snapshot.tail;

        D3.d_2 map = snapshot.map;
        map.getClass();
        D3.f_2 mapBuilder = new D3.f_2(map);
        this.builder = mapBuilder;
    }

    public final OrderedSetSnapshot buildSnapshot() {
        OrderedSetSnapshot orderedSetSnapshot = this.snapshot;
        D3.f_2 mapBuilder = this.builder;
        D3.d_2 cachedMap = mapBuilder.e;
        // Nothing has changed since the last build, so the cached snapshot is reused.
        if (orderedSetSnapshot != null) {
            return orderedSetSnapshot;
        }
        D3.d_2 map = mapBuilder.e;
        if (map == null) {
            map = new D3.d_2(mapBuilder.g, mapBuilder.j);
            mapBuilder.e = map;
            mapBuilder.f = new F3.b_2();
        }
        OrderedSetSnapshot orderedSetSnapshot2 = new OrderedSetSnapshot(this.head, this.tail, map);
        this.snapshot = orderedSetSnapshot2;
        return orderedSetSnapshot2;
    }

    @Override
    public final boolean add(Object element) {
        D3.f_2 mapBuilder = this.builder;
        // A duplicate leaves the order and the snapshot untouched.
        if (mapBuilder.containsKey(element)) {
            return false;
        }
        // Any real change makes the cached snapshot stale.
        this.snapshot = null;
        boolean zIsEmpty = isEmpty();
        F3.b_2 token = F3.b_2.a;
        // The first element is both head and tail, with the token on both sides.
        if (zIsEmpty) {
            this.head = element;
            this.tail = element;
            mapBuilder.put(element, new LinkPair(token, token));
            return true;
        }
        // Appends after the tail: for [A], adding B gives A as (token, B) and B as (A, token), and
        // tail becomes B. LinkPair fields are final, so new pairs replace the old ones.
        Object objB = this.tail;
        Object obj = mapBuilder.get(objB);
        k.b(obj);
        LinkPair linkPair = (LinkPair) obj;
        mapBuilder.put(objB, new LinkPair(linkPair.prev, element));
        mapBuilder.put(element, new LinkPair(this.tail, token));
        this.tail = element;
        return true;
    }

    @Override
    public final void clear() {
        D3.f_2 mapBuilder = this.builder;
        // Clearing an empty set keeps the cached snapshot.
        if (!mapBuilder.isEmpty()) {
            this.snapshot = null;
        }
        mapBuilder.clear();
        this.tail = F3.b_2.a;
        this.head = F3.b_2.a;
    }

    @Override
    public final boolean contains(Object element) {
        return this.builder.containsKey(element);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        // Sets of different sizes are unequal before any entry comparison.
        if (size() != ((Set) other).size()) {
            return false;
        }
        boolean z = other instanceof OrderedSetSnapshot;
        D3.f_2 mapBuilder = this.builder;
        if (z) {
            // g receives ContextFold(2), which returns TRUE for any two LinkPairs.
            return mapBuilder.g.g(((OrderedSetSnapshot) other).map.e, new ContextFold(2));
        }
        if (!(other instanceof OrderedSetBuilder)) {
            // Any other kind of Set falls back to the superclass comparison.
            return super.equals(other);
        }
        return mapBuilder.g.g(((OrderedSetBuilder) other).builder.g, new ContextFold(3));
    }

    @Override
    public final int getSize() {
        return builder.j;
    }

    @Override
    public final Iterator iterator() {
        return new OrderedSetIterator(this);
    }

    @Override
    public final boolean remove(Object element) {
        D3.f_2 mapBuilder = this.builder;
        LinkPair linkPair = (LinkPair) mapBuilder.remove(element);
        // An absent element returns false without dropping the snapshot.
        if (linkPair == null) {
            return false;
        }
        Object obj = linkPair.next;
        Object obj2 = linkPair.prev;
        this.snapshot = null;
        F3.b_2 token = F3.b_2.a;
        // The predecessor's next skips the removed element; with no predecessor, head moves to the
        // removed element's next.
        if (obj2 != token) {
            Object obj3 = mapBuilder.get(obj2);
            k.b(obj3);
            LinkPair linkPair2 = (LinkPair) obj3;
            mapBuilder.put(obj2, new LinkPair(linkPair2.prev, obj));
        } else {
            this.head = obj;
        }
        // The successor's prev skips back the same way. For A,B,C, removing B gives A as (token,
        // C) and C as (A, token). Removing the only element sets head and tail to the token.
        if (obj != token) {
            Object obj4 = mapBuilder.get(obj);
            k.b(obj4);
            LinkPair linkPair3 = (LinkPair) obj4;
            mapBuilder.put(obj, new LinkPair(obj2, linkPair3.next));
            return true;
        }
        this.tail = obj2;
        return true;
    }
}
