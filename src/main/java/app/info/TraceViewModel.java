package app.info;

import androidx.lifecycle.F_2;
import androidx.lifecycle.Z_2;

import schedule.Dose;

public final class TraceViewModel extends Z_2 {

    public final F_2 traces;

    /**
     * traces is the shared Dose.state object, not one per model.
     */
    public TraceViewModel() {
        F_2 initialState = Dose.initialState;
        this.traces = Dose.state;
    }

}
