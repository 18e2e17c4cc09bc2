/*
 * Stand-in for the root-shell library's shell (the library is not served; no `su` here). It runs
 * a real process: the program named by the system property "rootshell.path" (default "su"), fed
 * the commands on its standard input; the property chooses the shell that runs them.
 */
package app.shell;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RootShell {
    private static final String DONE = "rootshell-done";

    private final Process process;
    private final Writer input;
    private final BufferedReader output;
    private final int timeoutMs;

    private RootShell(Process process, int timeoutMs) {
        this.process = process;
        this.timeoutMs = timeoutMs;
        this.input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        this.output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    /**
     * Starts the shell and checks that it answers as root (uid 0). retries is how often a failed
     * start is tried again.
     */
    public static RootShell getShell(int timeoutMs, int retries) throws IOException, TimeoutException, RootDeniedException {
        IOException failure = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            try {
                Process process = new ProcessBuilder(System.getProperty("rootshell.path", "su")).redirectErrorStream(true).start();
                RootShell shell = new RootShell(process, timeoutMs);
                String id = shell.run("id -u");
                if (!"0".equals(id)) {
                    shell.close();
                    throw new RootDeniedException("root denied: uid " + id);
                }
                return shell;
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    /** Runs the command's lines and records their exit code in it. */
    public void submit(ShellCommand command) throws IOException, TimeoutException {
        command.started = true;
        String code = run(String.join("\n", command.commands) + "\necho $?");
        command.exitCode = code == null ? -1 : Integer.parseInt(code.trim());
        command.finished = true;
    }

    /** Sends the lines and returns the last line they printed. */
    private String run(String lines) throws IOException, TimeoutException {
        input.write(lines + "\necho " + DONE + "\n");
        input.flush();
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        String last = null;
        while (true) {
            while (!output.ready()) {
                if (!process.isAlive() && !output.ready()) {
                    throw new IOException("shell ended");
                }
                if (System.nanoTime() > deadline) {
                    throw new TimeoutException("shell gave no answer in " + timeoutMs + " ms");
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            String line = output.readLine();
            if (line == null || DONE.equals(line)) {
                return last;
            }
            last = line;
        }
    }

    /** The shell isAccessGiven opened; it stays open until closed, as the library's does. */
    public static RootShell rootShell;

    /** Whether the shell program exists: the path itself, or a file of that name on PATH. */
    public static boolean isRootAvailable() {
        String path = System.getProperty("rootshell.path", "su");
        if (path.contains(File.separator)) {
            return new File(path).canExecute();
        }
        String dirs = System.getenv("PATH");
        for (String dir : (dirs == null ? "" : dirs).split(File.pathSeparator)) {
            if (!dir.isEmpty() && new File(dir, path).canExecute()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the shell starts and answers as root. */
    public static boolean isAccessGiven() {
        try {
            rootShell = getShell(10000, 0);
            return true;
        } catch (IOException | TimeoutException | RootDeniedException e) {
            log("no root access: " + e);
            return false;
        }
    }

    public static void log(String message) {
        System.out.println("RootShell: " + message);
    }

    public void close() throws IOException {
        try {
            input.write("exit\n");
            input.flush();
        } finally {
            process.destroy();
        }
    }
}
