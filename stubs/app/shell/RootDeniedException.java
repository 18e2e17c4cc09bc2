/*
 * Stand-in for the root-shell library's "root denied" exception (the library is not served):
 * the shell started but did not answer as a root shell.
 */
package app.shell;

public class RootDeniedException extends Exception {
    public RootDeniedException(String message) {
        super(message);
    }
}
