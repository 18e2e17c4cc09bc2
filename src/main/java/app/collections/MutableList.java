/*
 * List type tagged with MutableMarker; it declares no methods of its own.
 */
package app.collections;

import markers.MutableMarker;

import java.util.Collection;
import java.util.List;

public interface MutableList extends List, Collection, MutableMarker {
}
