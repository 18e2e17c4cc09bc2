/*
 * Turns the screen off through a root shell. It logs the action and then submits one root command
 * that sends the power key event. The static method needs no instance, and the controller is only
 * stored by the constructor.
 */
package app.screen;

import app.settings2.GlobalState;
import app.shell.ShellCommand;
import app.shell.RootShell;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class RootScreenOff {

    public final ScreenController controller;

    public RootScreenOff(ScreenController c) {
        this.controller = c;
    }

    public static void turnScreenOff(GlobalState globalState, RootShell shell) throws IOException, TimeoutException {
        globalState.holder.log("SCREEN", "turn screen off (root)");
        String[] s = new String[]{"input keyevent KEYCODE_POWER"};

        // Every ShellCommand field is set by hand, with all flags cleared, before the command is
        // submitted; IOException and TimeoutException from the shell propagate to the caller.
        ShellCommand m = new ShellCommand();
        m.exitCode = 0;
        m.commandId = 0;
        m.outputListener = null;
        m.errorListener = null;
        m.started = false;
        m.finished = false;
        m.cancelled = false;
        m.timedOut = false;
        m.emitOutput = true;
        m.commands = s;
        m.timeout = 0;
        m.setRoot(true);
        shell.submit(m);
    }
}
