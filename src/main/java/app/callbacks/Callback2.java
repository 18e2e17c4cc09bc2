/*
 * Callback with two arguments; unlike Callback0 and Callback1, its method is named apply.
 */
package app.callbacks;

import functions.FunctionBase;

public interface Callback2 extends FunctionBase {
    Object apply(Object obj, Object obj2);
}
