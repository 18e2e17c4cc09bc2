/*
 * Abstract ArgumentsBase subclass with an empty body and no added members.
 */
package app.accessibility;

import app.base.ArgumentsBase;

public abstract class HtmlArguments extends ArgumentsBase {}
