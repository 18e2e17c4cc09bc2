/*
 * Empty abstract ArgumentsBase subclass with no fields or methods of its own.
 */
package app.accessibility;

import app.base.ArgumentsBase;

public abstract class SelectionArguments extends ArgumentsBase {}
