/*
 * Stand-in for the root-shell library's command (the library is not served): the commands to run
 * and, once the shell ran them, their exit code. Only the members the app uses.
 */
package app.shell;

public class ShellCommand {
    public int exitCode;
    public int commandId;
    public Object outputListener;
    public Object errorListener;
    public boolean started;
    public boolean finished;
    public boolean cancelled;
    public boolean timedOut;
    public boolean emitOutput;
    public String[] commands;
    /** Milliseconds to wait for the commands; 0 waits as long as the shell allows. */
    public int timeout;
    public boolean root;

    public void setRoot(boolean root) {
        this.root = root;
    }
}
