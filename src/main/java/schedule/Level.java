/*
 * Three severities, Ok, Info and Error, in that order, carrying no extra data.
 */
package schedule;

public enum Level {
    Ok,
    Info,
    Error
}
