/*
 * Reads a property's value from its owner object and a property reference.
 */
package app.property;

import I2.s_2;

public interface ReadOnlyProperty {
    Object getValue(Object thisRef, s_2 property);
}
