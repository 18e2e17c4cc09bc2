package app.strings;

import android.content.Context;

import app.state.StateIndex;
import de.rallero.glimpse.R;

/** Names of the state machine's states, for the log; the quick-settings tile's texts. */
public abstract class StringResources {
    /**
     * Entry n-1 names state n, so the order must follow the state numbers.
     */
    private static final String[] STATE_NAMES = {
            "idle", "awaiting proximity", "awaiting movement", "awaiting far", "watching proximity",
            "near, repocket timer running", "screen on delay running"};

    public static String stateName(int state) {
        int index = StateIndex.of(state);
        // A state outside 1 to 7, such as 0 or 8, is logged as "state 0" or "state 8" instead of
        // throwing.
        return index >= 0 && index < STATE_NAMES.length ? STATE_NAMES[index] : "state " + state;
    }

    /** The application context, which outlives the tile and widget callers. */
    public static Context appContext(Context context) {
        return context.getApplicationContext();
    }

    public static String tileLabel(Context context) {
        return context.getString(R.string.tile_label);
    }
}
