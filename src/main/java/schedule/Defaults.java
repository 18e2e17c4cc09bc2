package schedule;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;

public abstract class Defaults {
    public static final MutableLiveData initialState = new MutableLiveData(CollectionsKt.emptyList());

    /**
     * Same instance as initialState, not a separate copy.
     */
    public static final MutableLiveData state = Defaults.initialState;
}
