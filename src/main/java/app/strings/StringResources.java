package app.strings;

import app.state.StateIndex;

/** Names of the state machine's states, for the log. */
public abstract class StringResources {
    private static final String[] STATE_NAMES = {
            "idle", "awaiting proximity", "awaiting movement", "awaiting far", "watching proximity",
            "near, repocket timer running", "screen on delay running"};

    public static String stateName(int state) {
        int index = StateIndex.of(state);
        return index >= 0 && index < STATE_NAMES.length ? STATE_NAMES[index] : "state " + state;
    }
}
