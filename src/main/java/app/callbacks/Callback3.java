/*
 * Callback with three Object arguments, called through apply in the same way as Callback2.
 */
package app.callbacks;

import functions.FunctionBase;

public interface Callback3 extends FunctionBase {
    Object apply(Object obj, Object obj2, Object obj3);
}
