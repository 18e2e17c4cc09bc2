/*
 * Set type tagged with ReadOnlyMarker; it declares no methods of its own.
 */
package app.collections;

import markers.ReadOnlyMarker;

import java.util.Collection;
import java.util.Set;

public interface ReadOnlySet extends Set, Collection, ReadOnlyMarker {
}
