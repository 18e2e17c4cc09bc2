/*
 * Reads the ringer mode once, at construction, from the system AudioManager, which is fetched
 * through a lazy.
 */
package app.device;

import android.content.Context;
import android.media.AudioManager;


import app.settings2.GlobalState;

import de.rallero.glimpse.App;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RingerState {

    public static final Services defaultInstance;

    static {
        Services services = new Services();
        // This Services caches a Lazy that builds a RingerState, not the state itself, so its
        // typed getters would throw; read cached as a Lazy.
        services.cached = LazyKt.lazy(RingerState::new);
        defaultInstance = services;
    }
    public final Lazy audioManager;
    public final Lazy globalState = LazyKt.lazy(GlobalState::getInstance);
    public int ringerMode;


    public RingerState() {
        audioManager = LazyKt.lazy(() -> App.appContextAlias.getSystemService(Context.AUDIO_SERVICE));
        int mode = ((AudioManager) audioManager.getValue()).getRingerMode();
        ringerMode = mode;
    }
}
