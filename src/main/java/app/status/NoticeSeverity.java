/*
 * Severity levels a notice carries, listed from None up to Critical.
 */
package app.status;

public enum NoticeSeverity {
    None,
    Info,
    Warning,
    Urgent,
    Critical
}
