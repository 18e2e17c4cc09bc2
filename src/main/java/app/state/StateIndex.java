package app.state;

/** The state machine's states are 1 to 7; its switch works on their index 0 to 6. */
public abstract class StateIndex {
    /**
     * No range check: state 0 gives -1, state 8 gives 7.
     */
    public static int of(int state) {
        return state - 1;
    }
}
