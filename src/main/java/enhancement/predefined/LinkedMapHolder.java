/*
 * Wraps one LinkedHashMap that keeps entries in insertion order.
 */
package enhancement.predefined;

import java.util.LinkedHashMap;

public final class LinkedMapHolder<K, V> {
    public final LinkedHashMap<K, V> map = new LinkedHashMap<>();
}
