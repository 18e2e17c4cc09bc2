package schedule;

import androidx.lifecycle.F_2;

import p2.x_2;

public abstract class Defaults {
    public static final F_2 initialState = new F_2(x_2.e);

    /**
     * Same instance as initialState, not a separate copy.
     */
    public static final F_2 state = Defaults.initialState;
}
