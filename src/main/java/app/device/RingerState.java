package app.device;

import android.media.AudioManager;

import app.permission.Provider;

import app.lazy.LazyValue;

public final class RingerState {

    /**
     * The shared instance holds a lazily resolved value instead of a state object.
     */
    public static final Services defaultInstance;

    static {
        Services services = new Services();
        Provider p = new Provider(4);
        services.cached = new LazyValue(p);
        defaultInstance = services;
    }
    public final LazyValue audioManager;
    public int ringerMode;


    public RingerState() {
        Provider p = new Provider(2);
        audioManager = new LazyValue(p);
        Provider p3 = new Provider(3);
        // The ringer mode is read once here and not refreshed by this class.
        int mode = ((AudioManager) new LazyValue(p3).getValue()).getRingerMode();
        ringerMode = mode;
    }
}
