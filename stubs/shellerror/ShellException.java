/*
 * Stand-in for the root-shell library's "root denied" exception (the library is not served):
 * the shell started but did not answer as a root shell.
 */
package shellerror;

public class ShellException extends Exception {
    public ShellException(String message) {
        super(message);
    }
}
