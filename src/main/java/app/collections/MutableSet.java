/*
 * Set type tagged with both MutableMarker and MutableSetMarker; it adds no methods.
 */
package app.collections;

import markers.MutableMarker;
import markers.MutableSetMarker;

import java.util.Collection;
import java.util.Set;

public interface MutableSet extends Set, Collection, MutableMarker, MutableSetMarker {
}
