/*
 * Callback that takes one Object argument, is called through invoke, and extends FunctionBase.
 */
package app.callbacks;

import functions.FunctionBase;

public interface Callback1 extends FunctionBase {
    Object invoke(Object obj);
}
