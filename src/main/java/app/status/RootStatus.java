/*
 * States of the root probe that RootStatusCheck publishes and RootNoticeAction reads.
 */
package app.status;

public enum RootStatus {
    Unknown,
    None,
    Available,
    AvailablePending,
    AvailableNotGranted,
    AvailableGranted
}
