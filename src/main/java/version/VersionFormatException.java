/*
 * Checked exception built from a message, a cause, or both, so callers must catch or declare it.
 */
package version;

public final class VersionFormatException extends Exception {
    
    public VersionFormatException(String msg) {
        super(msg);
    }
    
    public VersionFormatException(String msg, Throwable cause) {
        super(msg, cause);
    }
    
    public VersionFormatException(Throwable cause) {
        super(cause);
    }
    
}
