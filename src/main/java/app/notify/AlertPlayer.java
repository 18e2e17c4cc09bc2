/*
 * Plays alerts on its own background thread: messages with what 100 that carry an AlertRequest are
 * handled on this thread's looper. Each request first passes NotificationGate.canWake with a
 * GlimpseRequest checkpoint. If it is refused, only the checkpoint's reason is recorded through
 * Trace.addRecurrence. Otherwise the request's sound plays through one reused MediaPlayer, a
 * REQUEST_GLIMPSE event is posted for when that sound should end, and the pattern vibrates once.
 * The player field is shared by handleMessage, onCompletion and dispose, and the last two release
 * it and set it to null.
 */
package app.notify;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.content.Context;

import app.core.EventSource;
import app.core.Trace;
import app.events.EventBus;
import app.events.EventType;
import app.events.MotionEvent;
import app.gate.GlimpseRequest;
import app.gate.NotificationGate;
import de.rallero.glimpse.App;
import app.settings2.GlobalState;
import schedule.IgnoreReason;

public final class AlertPlayer extends HandlerThread implements Handler.Callback, EventSource, MediaPlayer.OnCompletionListener {
    public final GlobalState owner;
    public final Handler handler;
    public final AudioManager audioManager;
    public final Vibrator vibrator;
    public MediaPlayer player;

    public AlertPlayer(GlobalState globalState) {
        super("BuzzBeepShow");
        this.owner = globalState;
        // start() must run before getLooper(), because the looper only exists once the thread is
        // running; the Handler then routes messages to handleMessage on this thread.
        start();
        this.handler = new Handler(getLooper(), this);
        this.audioManager = (AudioManager) App.context.getSystemService(Context.AUDIO_SERVICE);
        this.vibrator = (Vibrator) App.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public final void dispose() {
        // Quitting the looper drops any queued requests before the player is released.
        getLooper().quit();
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            this.player = null;
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Any other message is ignored but still reported as handled.
        if (message.what == 100 && (message.obj instanceof AlertRequest)) {
            GlobalState globalState = this.owner;
            GlimpseRequest checkpoint = new GlimpseRequest(0, (byte) 0);
            if (!NotificationGate.canWake(globalState, 131067, checkpoint)) {
                Trace.addRecurrence(globalState, checkpoint.reason);
            } else {
                AlertRequest alertRequest = (AlertRequest) message.obj;
                // Stays 0 when there is no sound, the notification volume is zero or setup fails
                // before getDuration, so the glimpse is then due at once.
                int duration = 0;
                Uri uri = alertRequest.sound;
                long[] pattern = alertRequest.vibratePattern;
                if (uri != null) {
                    globalState.log.write("BUZZ", "recurringSound " + uri);
                    Trace.addRecurrence(globalState, IgnoreReason.RecurrenceSound);
                    // The player is reused across requests, reset first, until completion or
                    // dispose releases it.
                    if (this.player == null) {
                        this.player = new MediaPlayer();
                    } else {
                        this.player.reset();
                    }
                    MediaPlayer mediaPlayer = this.player;
                    // At zero volume the player is still created or reset, but nothing is loaded
                    // or started.
                    if (this.audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                        // A failure anywhere in setup or start is swallowed, and the glimpse and
                        // vibration still follow.
                        try {
                            mediaPlayer.setDataSource(App.context, uri);
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                            mediaPlayer.setOnCompletionListener(this);
                            mediaPlayer.prepare();
                            duration = mediaPlayer.getDuration();
                            mediaPlayer.start();
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (alertRequest.showGlimpse) {
                    // The glimpse is timed for the end of the sound: a 3000 ms sound at elapsed
                    // 50000 gives 53000.
                    MotionEvent request = new MotionEvent(131067, SystemClock.elapsedRealtime() + duration);
                    Trace.addRecurrence(globalState, IgnoreReason.RecurrenceGlimpse);
                    EventBus.INSTANCE.post(EventType.REQUEST_GLIMPSE, request);
                }
                if (pattern != null) {
                    Trace.addRecurrence(globalState, IgnoreReason.RecurrenceVibrate);
                    // A repeat index of -1 plays the pattern once without looping.
                    this.vibrator.vibrate(pattern, -1);
                }
            }
        }
        return true;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Releasing here means the next request builds a fresh MediaPlayer rather than resetting
        // this one.
        this.owner.log.write("BUZZ", "release player");
        MediaPlayer mediaPlayer2 = this.player;
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
            mediaPlayer2.release();
            this.player = null;
        }
    }
}
