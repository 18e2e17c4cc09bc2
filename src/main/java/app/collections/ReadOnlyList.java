/*
 * List type tagged with ReadOnlyMarker and implemented by ListWindow; it declares no methods.
 */
package app.collections;

import markers.ReadOnlyMarker;

import java.util.Collection;
import java.util.List;

public interface ReadOnlyList extends List, Collection, ReadOnlyMarker {
}
