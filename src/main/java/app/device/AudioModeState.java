/*
 * Wraps the system AudioManager, built by Services.getAudioState, to tell whether a call is in
 * progress.
 */
package app.device;

import android.content.Context;
import android.media.AudioManager;

import de.rallero.glimpse.App;

public final class AudioModeState {

    public static final Services holder = new Services();
    public final AudioManager audioManager;


    public AudioModeState() {
        Context context = App.appContextAlias;
        this.audioManager = (AudioManager) context.getSystemService("audio");
    }

    public final boolean isInCall() {
        int mode = audioManager.getMode();
        // Both regular calls and communication mode, such as VoIP, count as being in a call.
        return (mode == AudioManager.MODE_IN_CALL) || (mode == AudioManager.MODE_IN_COMMUNICATION);
    }
}
