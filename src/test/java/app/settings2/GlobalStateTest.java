package app.settings2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalStateTest {

    @Test
    public void settingChangesReachTheLoggerAfterTheDebounce() {
        // A cleared singleton makes getInstance build a fresh state, so settings changed by
        // another test cannot carry over.
        GlobalState.instance = null;
        GlobalState state = GlobalState.getInstance();
        assertFalse(state.logger.isEnabled());

        state.getSettings().logBuffer.set(true);
        state.getSettings().keepActiveOnTimeout.set(true);
        // The changes wait 500 ms before reaching the logger, so at 499 ms it is still off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertFalse(state.logger.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(state.logger.isEnabled());
        // Once the pending update has run, the listener is no longer marked as scheduled.
        assertFalse(state.prefsListener.scheduled.get());
        // Cleared again so later tests in the same process do not inherit this state.
        GlobalState.instance = null;
    }
}
