package app.settings;

import java.util.Arrays;

import app.settings2.GlobalState;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class PreferenceDefaults {
    
    public static final Lazy lazyDefaults;
    
    static {
        // One shared instance, created when the class first loads: the switches of expert mode,
        // which the status tab's accessibility card turns off.
        lazyDefaults = LazyKt.lazy(() -> Arrays.asList(GlobalState.getGlobalState().getSettings().extrasOption,
                GlobalState.getGlobalState().getSettings().warningPref));
    }
}
