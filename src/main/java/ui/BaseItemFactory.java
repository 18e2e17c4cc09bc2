/*
 * An abstract item factory that adds nothing to its parent.
 */
package ui;

import items.AbstractItemFactory;

public abstract class BaseItemFactory extends AbstractItemFactory {
}
