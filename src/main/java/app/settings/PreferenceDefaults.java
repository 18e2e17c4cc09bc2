package app.settings;

import app.permission.Provider;

import lazy.LazyValue;

public abstract class PreferenceDefaults {
    
    public static final LazyValue lazyDefaults;
    
    static {
        // One shared instance, created when the class first loads.
        lazyDefaults = new LazyValue(new Provider(1));
    }
}
