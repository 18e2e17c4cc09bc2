/*
 * Values taken by ServiceStatusViewModel's status LiveData, starting at Unknown.
 */
package app.status;

public enum ServiceStatus {
    Unknown,
    NotEnabled,
    NotBound,
    Running
}
