/*
 * Abstract subclass of ArgumentsBase whose body declares no members at all.
 */
package app.accessibility;

import app.base.ArgumentsBase;

public abstract class TextArguments extends ArgumentsBase {}
