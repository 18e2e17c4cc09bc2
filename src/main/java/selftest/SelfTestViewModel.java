package selftest;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The self-test countdown: state holds the seconds left, 0 once the countdown has run out; the
 * self-test screen shows each value pulsing. Scoped to the main window, so a running countdown
 * survives a new view of the screen.
 */
public final class SelfTestViewModel extends ViewModel {
    public static final long COUNTDOWN_MILLIS = 5000L;

    public final MutableLiveData<Long> state = new MutableLiveData<>();

    /**
     * Ticks once a second over five seconds; a tick may be skipped when less than a second
     * remains.
     */
    public final CountDownTimer timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // rounded up: 4.99 s left shows 5
            state.setValue((millisUntilFinished + 999L) / 1000L);
        }

        @Override
        public void onFinish() {
            // onTick never shows 0 because it rounds up, so the run-out value comes only from
            // here.
            state.setValue(0L);
        }
    };

    @Override
    protected void onCleared() {
        // Stopped when the main window is gone for good, so no tick sets state afterwards.
        timer.cancel();
    }
}
