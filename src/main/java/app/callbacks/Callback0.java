/*
 * Callback interface with no arguments that returns an Object and is typed as a FunctionBase.
 */
package app.callbacks;

import functions.FunctionBase;

public interface Callback0 extends FunctionBase {
    Object invoke();
}
