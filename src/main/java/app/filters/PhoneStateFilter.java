package app.filters;

import app.device.AudioModeState;

/** Ends the run while a call is going on: the phone is then held for the call, not handled. */
public final class PhoneStateFilter implements OrientationTracker {

    @Override
    public void start(long timestamp) {
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public int update(SensorReading reading) {
        // Checked on every reading, so a call that starts mid-run ends the run at the next
        // reading.
        return AudioModeState.holder.getAudioState().isInCall() ? TERMINATE : CONTINUE;
    }
}
