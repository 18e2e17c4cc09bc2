/*
 * Abstract ArgumentsBase subclass; its body is empty and adds no members.
 */
package app.accessibility;

import app.base.ArgumentsBase;

public abstract class ScrollArguments extends ArgumentsBase {}
