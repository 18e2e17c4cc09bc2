/*
 * Decides whether and when to wake the screen for a notification or glimpse request, driven by bus
 * events arriving in onEvent. Each event first updates the shared flags, the screen-on deadline or
 * the settings, then the current state chooses a wait: proximity, movement, repocket or screen-on
 * delay. Three handler timers feed TIMEOUT, MOTION_TIMEOUT and REPOCKET_TIMEOUT back into onEvent
 * through DispatchTask. A wait ends either in a REQUEST_SCREEN_ON post from disposeOfScreenOn or
 * in reset, which cancels the timers, releases sensor info and returns to state 1 with flags
 * 65535.
 */
package app.control;

import android.os.Looper;
import android.os.SystemClock;


import app.core.EventSource;
import app.core.Trace;
import app.events.AccelerationInfoRequest;
import app.events.DebugFlags;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventTargetPayload;
import app.events.EventType;
import app.events.MotionEvent;
import app.events.ScreenOnRequest;
import app.gate.GlimpseRequest;
import app.gate.NotificationGate;
import app.glimpse.util.TaggedPair;
import app.log.Logger;
import app.settings2.GlobalState;
import app.state.StateIndex;
import app.strings.StringResources;
import app.timer.HandlerTimer;
import schedule.IgnoreReason;

import de.rallero.glimpse.App;
import de.rallero.glimpse.R;

import static app.events.EventType.*;

public final class GlimpseStateMachine implements EventListener, EventSource {

    public final GlobalState context;
    /**
     * Fires TIMEOUT and is scheduled for the time left until screenOnDeadline.
     */
    public final HandlerTimer screenOnDelayTimer;
    /**
     * Fires MOTION_TIMEOUT once motionTimeoutSeconds pass without a MOVED event.
     */
    public final HandlerTimer motionTimer;
    /**
     * Fires REPOCKET_TIMEOUT and is scheduled for screenOnDelaySeconds after a NEAR while
     * proximity is being watched.
     */
    public final HandlerTimer repocketTimer;

    /**
     * Raw state number stored by setState; onEvent maps it through StateIndex.of before switching,
     * and 1 is the value reset restores.
     */
    public int state;
    /**
     * Holds the latest NOTIFICATION or REQUEST_GLIMPSE timestamp seen, since it only ever moves
     * forward; awaitScreenOnDelay compares it with SystemClock.elapsedRealtime.
     */
    public long screenOnDeadline;

    /**
     * Caches NotificationGate.canWake; onEvent clears glimpsableChecked each time, so the gate is
     * asked at most once per event.
     */
    public boolean glimpsable;
    public boolean glimpsableChecked;

    /**
     * Holds the flags of the last notification-type event. Bit 2 gates the proximity wait, 4 the
     * movement wait, and 0x40 requires a non-empty cached list. 0x10000 picks the screen-on
     * request value, 0x20000 makes tryGlimpse post GLIMPSE_CANCELLED, and 0x40000 allows the
     * repocket wait. The reset value 65535 leaves every bit above 0xFFFF clear.
     */
    public int flags = 65535;

    /**
     * Once set, onEvent drops every event, including late timer callbacks.
     */
    public boolean disposed;

    public boolean proximityEnabled;
    public boolean motionEnabled;
    public int motionTimeoutSeconds;
    public boolean unpocketAllowed;
    public boolean restartUnpocket;
    public int screenOnDelaySeconds;
    public boolean unpocketSkip;
    public boolean airplaneModeAllowed;

    /**
     * Starts in state 1, the reset state. Each timer's DispatchTask targets this instance, so a
     * timer expiry comes back as an EventBus.dispatch to this listener.
     */
    public GlimpseStateMachine(GlobalState context) {
        this.context = context;
        state = 1;
        Looper looper = context.looper;
        screenOnDelayTimer =
                new HandlerTimer(App.appContext,
                        new DispatchTask(context, this, TIMEOUT), looper, "glimpse.screenondelay");
        motionTimer =
                new HandlerTimer(App.appContext,
                        new DispatchTask(context, this, MOTION_TIMEOUT), looper, "glimpse.motiondetection");
        repocketTimer =
                new HandlerTimer(App.appContext,
                        new DispatchTask(context, this, REPOCKET_TIMEOUT), looper, "glimpse.repocketdetection");
        loadSettings();
    }

    @Override
    public final void dispose() {
        // Set before the teardown so any event arriving meanwhile is ignored by onEvent.
        disposed = true;
        screenOnDelayTimer.cancel();
        motionTimer.cancel();
        repocketTimer.cancel();
        releaseProximityInfo();
        releaseAccelerationInfo();
    }

    /**
     * When the gate allows it (and, under flag 0x40, the cached list is non-empty), it waits out
     * the screen-on delay. Otherwise it may post GLIMPSE_CANCELLED (flag 0x20000) and falls back
     * to startGlimpse, which either re-arms proximity or resets.
     */
    public final void tryGlimpse(TaggedPair data) {
        boolean doProximity = ensureGlimpsable();
        if(doProximity && (flags & 0x40) != 0) {
            if(data.getCachedList().isEmpty()) doProximity = false;
        }
        if(doProximity) {
            awaitScreenOnDelay();
        } else {
            if ((flags & 0x20000) != 0) {
                EventBus.instance.post(EventType.GLIMPSE_CANCELLED, null);
            }
            startGlimpse(data);
        }
    }

    /**
     * Dependent settings are read only when their parent is on, and are otherwise forced off. For
     * example, with proximity off, unpocketAllowed and restartUnpocket are false and the delay is
     * 0, whatever the stored prefs hold.
     */
    public final void loadSettings() {
        GlobalState context = this.context;
        proximityEnabled = context.getSettings().proximityPref.get();
        motionEnabled = context.getSettings().motionPref.get();
        motionTimeoutSeconds = context.getSettings().motionTimeoutPref.get();
        unpocketAllowed = false;
        restartUnpocket = false;
        screenOnDelaySeconds = 0;
        unpocketSkip = false;
        if(proximityEnabled) {
            unpocketAllowed = context.getSettings().unpocketPref.get();
            if(unpocketAllowed) {
                restartUnpocket = context.getSettings().restartUnpocketPref.get();
                unpocketSkip = context.getSettings().unpocketSkipPref.get();
                if (restartUnpocket)
                    screenOnDelaySeconds = context.getSettings().screenOnDelayPref.get();
            }
        }
        airplaneModeAllowed = context.getSettings().airplaneModePref.get();
    }

    /**
     * Asks the gate with the current flags and a fresh request; on refusal, the reason the gate
     * left in the request is written to the trace.
     */
    public final boolean ensureGlimpsable() {
        if(!glimpsableChecked) {
            glimpsableChecked = true;
            GlimpseRequest greq = new GlimpseRequest(0, (byte) 0);
            glimpsable = NotificationGate.canWake(context, flags, greq);
            if(!glimpsable) {
                context.logger.debug("SM", "currently not glimpsable!");
                Trace.addGlimpse(context, greq.reason);
            }
        }
        return glimpsable;
    }

    @Override
    public final void onEvent(EventType action, TaggedPair data) {
        Logger log = context.logger;
        log.debug("SM", StringResources.stateName(state) + ": " + action.toString());
        if(disposed) {
            log.debug("SM", "disposed");
            return;
        }
        // Clearing this makes the gate check below use the flags this event may set.
        glimpsableChecked = false;
        if(action == EventType.PREFERENCES_CHANGED) {
            loadSettings();
            return;
        }
        if(action == NOTIFICATION || action == REQUEST_GLIMPSE) {
            // Notification-type events carry a MotionEvent, whose flags replace the current ones
            // before the gate is asked.
            MotionEvent mevent = (MotionEvent)data;
            flags = mevent.flags;
            boolean isglimpsable = ensureGlimpsable();
            // A refused event never reaches the state switch, and only an explicit request is told
            // it was cancelled.
            if(!isglimpsable) {
                if(action == REQUEST_GLIMPSE) {
                    EventBus.instance.post(EventType.GLIMPSE_CANCELLED, null);
                }
                return;
            }
            if(mevent.timestamp > screenOnDeadline) {
                screenOnDeadline = mevent.timestamp;
            }
        }
        else if(action == SCREEN_OFF) {
            // Restores the flags and then falls through to the state switch, unlike the cases
            // below.
            flags = 65535;
        }
        else if(action == SCREEN_ON || action == UNLOCKED || action == DND_START) {
            if(action == UNLOCKED) flags = 65535;
            reset();
            return;
        }
        else if(action == AIRPLANE_MODE_CHANGE && context.airplaneMode && airplaneModeAllowed) {
            reset();
            return;
        }

        // Switches on StateIndex.of(state), not on the raw number setState stores.
        switch(StateIndex.of(state)) {
            case 0: // idle
                if(action == SCREEN_OFF) {
                    startGlimpse(data);
                }
                else if(action == REQUEST_GLIMPSE || action == NOTIFICATION) {
                    // Checks in order of priority: the proximity wait (flag 2), then the movement
                    // wait (notifications only, flag 4). Failing both, a request glimpses at once,
                    // while a notification waits out the screen-on delay.
                    if(proximityEnabled && (flags & 2) != 0) {
                        awaitProximity();
                    }
                    else if(action == NOTIFICATION && motionEnabled && (flags & 4) != 0) {
                        awaitMovement();
                    }
                    else {
                        if(action == REQUEST_GLIMPSE) {
                            tryGlimpse(data);
                        }
                        else {
                            awaitScreenOnDelay();
                        }
                    }
                }
                else if(action == DND_END) {
                    // Leaving do-not-disturb with cached items tries a glimpse; with none, it goes
                    // through startGlimpse, which resets unless the unpocket settings and flag
                    // 0x40 allow waiting.
                    if(!data.getCachedList().isEmpty()) {
                        tryGlimpse(data);
                    }
                    else {
                        startGlimpse(data);
                    }
                }
                break;
            case 1: // awaiting proximity
                if(action == FAR) {
                    if(motionEnabled && (flags & 4) != 0) {
                        releaseProximityInfo();
                        awaitMovement();
                    }
                    else {
                        tryGlimpse(data);
                    }
                }
                else if(action == NEAR) {
                    // With the sensor covered, unpocket allowed and flag 0x40000 set, the machine
                    // keeps waiting for the sensor to clear; otherwise it resets. Either way
                    // GLIMPSE_PREVENTED is posted.
                    if(unpocketAllowed && (flags & 0x40000) != 0) {
                        awaitRepocket();
                    }
                    else {
                        reset();
                    }
                    EventBus.instance.post(EventType.GLIMPSE_PREVENTED, null);
                }
                break;
            case 2: // awaiting movement
                if(action == MOVED) {
                    motionTimer.cancel();
                    releaseAccelerationInfo();
                    tryGlimpse(data);
                }
                else if(action == REQUEST_GLIMPSE) {
                    motionTimer.cancel();
                    releaseAccelerationInfo();
                    tryGlimpse(data);
                }
                else if(action == NOTIFICATION) {
                    // A new notification restarts the window, because awaitMovement schedules the
                    // full motion timeout again.
                    motionTimer.cancel();
                    awaitMovement();
                }
                else if(action == MOTION_TIMEOUT) {
                    // With no movement in time, startGlimpse decides between arming proximity and
                    // resetting, and the glimpse is reported as prevented.
                    releaseAccelerationInfo();
                    startGlimpse(data);
                    EventBus.instance.post(EventType.GLIMPSE_PREVENTED, null);
                }
                break;
            case 3: // sensor near, waiting for it to clear
                if(action == NOTIFICATION) {
                    awaitRepocket();
                    EventBus.instance.post(EventType.GLIMPSE_PREVENTED, null);
                }
                else if(action == FAR) {
                    if(unpocketSkip) {
                        // Clearing 0x40 means an empty cached list no longer blocks the tryGlimpse
                        // below.
                        flags &= ~0x40;
                    }
                    tryGlimpse(data);
                }
                else if(action == TIMEOUT) {
                    reset();
                }
                else if(action == REQUEST_GLIMPSE) {
                    EventBus.instance.post(EventType.GLIMPSE_PREVENTED, null);
                }
                break;
            case 4: // watching proximity
                if(action == NOTIFICATION) {
                    awaitScreenOnDelay();
                }
                else if(action == REQUEST_GLIMPSE) {
                    if((flags & 2) != 0) {
                        awaitProximity();
                    } else {
                        awaitScreenOnDelay();
                    }
                }
                else if(action == NEAR) {
                    setState(6);
                    // For example, a delay of 5 seconds schedules 5000 ms; with restartUnpocket
                    // off, loadSettings left the delay at 0.
                    repocketTimer.schedule(screenOnDelaySeconds * 1000);
                }
                else if(action == TIMEOUT) {
                    reset();
                }
                else if(action == EventType.DND_END && !data.getCachedList().isEmpty()) {
                    tryGlimpse(data);
                }
                break;
            case 5: // near, repocket timer running
                if(action == REPOCKET_TIMEOUT) {
                    awaitRepocket();
                }
                else if(action == TIMEOUT) {
                    repocketTimer.cancel();
                    reset();
                }
                else if(action == FAR) {
                    // With the sensor clear, the machine cancels the repocket wait and returns to
                    // state 5, the same state startGlimpse sets, requesting proximity info again
                    // when that debug flag is on.
                    repocketTimer.cancel();
                    releaseProximityInfo();
                    if(Trace.isTracing(context)) {
                        Trace.addWait(context, R.string.waitProximity, IgnoreReason.PROXIMITY);
                    }
                    setState(5);
                    if(DebugFlags.proximityInfo) {
                        //arm proximity sensor
                        EventTargetPayload payload = new EventTargetPayload(10);
                        payload.target = GlimpseStateMachine.class;
                        EventBus.instance.post(REQUEST_PROXIMITY_INFO, payload);
                    }
                }
                else if(action == NOTIFICATION || action == REQUEST_GLIMPSE) {
                    repocketTimer.cancel();
                    // Flag 2 chooses between a fresh proximity wait and the screen-on delay.
                    if((flags & 2) != 0) {
                        awaitProximity();
                    } else {
                        awaitScreenOnDelay();
                    }
                }
                break;
            case 6: // screen on delay running
                if(action == TIMEOUT) {
                    //screenOnDelayTimer
                    disposeOfScreenOn();
                }
                else if(action == NOTIFICATION || action == REQUEST_GLIMPSE) {
                    // The timer is restarted against the deadline, which this event's timestamp
                    // may have pushed later.
                    screenOnDelayTimer.cancel();
                    awaitScreenOnDelay();
                }
                break;
            default:
                log.error("SM", "Illegal state!");
                reset();
                break;
        }
    }

    public final void awaitScreenOnDelay() {
        // The wait is the deadline minus now; for example, a deadline of 10500 at now 10000 gives
        // 500 ms. A deadline already past wakes the screen at once, with no timer.
        long timeout = screenOnDeadline - SystemClock.elapsedRealtime();
        if(timeout < 0) {
            disposeOfScreenOn();
            return;
        }
        releaseProximityInfo();
        screenOnDelayTimer.cancel();
        int millis = (int)timeout;
        if(Trace.isTracing(context)) {
            Trace.addWait(context, R.string.waitHeadUpDelay, IgnoreReason.SCREEN_ON_DELAY);
        }
        context.logger.debug("SM", "awaiting screen on delay " + millis + "ms");
        releaseProximityInfo();
        setState(7);
        screenOnDelayTimer.schedule(millis);
    }

    public final void disposeOfScreenOn() {
        // Flag 0x10000 gives request value 3, otherwise 2; reset follows, so the machine is idle
        // once the request is posted.
        int flags2 = (flags & 0x10000) != 0 ? 3 : 2;
        ScreenOnRequest req = new ScreenOnRequest(flags2);
        EventBus.instance.post(REQUEST_SCREEN_ON, req);
        reset();
    }

    public final void setState(int newState) {
        context.logger.debug("SM", StringResources.stateName(state) + " -> " + StringResources.stateName(newState));
        state = newState;
    }

    public final void awaitMovement() {
        context.logger.debug("SM", "awaiting movement");
        if(Trace.isTracing(context)) {
            Trace.addWait(context, R.string.waitMovement, IgnoreReason.MOTION_DETECTION);
        }
        // Seconds become milliseconds; for example, 30 gives 30000.
        int millis = 1000 * motionTimeoutSeconds;
        motionTimer.schedule(millis);
        // Releases any earlier acceleration-info request before the optional new one below.
        releaseAccelerationInfo();
        setState(3);
        if(DebugFlags.accelerationInfo) {
            EventBus.instance.post(EventType.REQUEST_ACCELERATION_INFO, new AccelerationInfoRequest(10));
        }
    }

    public final void awaitProximity() {
        context.logger.debug("SM", "awaiting proximity");
        // Entering the proximity wait cancels a pending screen-on delay and drops any previous
        // proximity request before requesting again.
        screenOnDelayTimer.cancel();
        releaseProximityInfo();
        setState(2);
        if(DebugFlags.proximityInfo) {
            EventTargetPayload payload = new EventTargetPayload(10);
            payload.target = GlimpseStateMachine.class;
            EventBus.instance.post(REQUEST_PROXIMITY_INFO, payload);
        }
    }

    /**
     * Posts only when the matching DebugFlags switch is on; otherwise it does nothing, like
     * releaseAccelerationInfo.
     */
    public static void releaseProximityInfo() {
        if(DebugFlags.proximityInfo) {
            EventTargetPayload payload = new EventTargetPayload(10);
            payload.target = GlimpseStateMachine.class;
            EventBus.instance.post(EventType.RELEASE_PROXIMITY_INFO, payload);
        }
    }

    public static void releaseAccelerationInfo() {
        if(DebugFlags.accelerationInfo) {
            EventBus.instance.post(EventType.RELEASE_ACCELERATION_INFO, new AccelerationInfoRequest(10));
        }
    }

    /**
     * Starts no timer, so leaving this wait depends on a later event such as FAR, TIMEOUT or a new
     * notification.
     */
    public final void awaitRepocket() {
        if(Trace.isTracing(context)) {
            Trace.addWait(context, R.string.waitRepocketDetection, IgnoreReason.REPOCKET_DETECTION);
        }
        setState(4);
    }

    public final void reset() {
        // Does nothing in state 1; from any other state it cancels all three timers, releases
        // sensor info and restores flags 65535.
        if(state != 1) {
            motionTimer.cancel();
            repocketTimer.cancel();
            screenOnDelayTimer.cancel();
            releaseProximityInfo();
            releaseAccelerationInfo();
            setState(1);
            flags = 65535;
        }
    }

    /**
     * Arms the wait for the proximity sensor to clear (state 5). It needs unpocketSkip, which also
     * drops the 0x40 requirement, or else restartUnpocket; without either, or with nothing to
     * glimpse, it resets to idle.
     */
    public final void startGlimpse(TaggedPair data) {
        if(unpocketSkip) {
            flags &= ~0x40;
        } else if(!restartUnpocket) {
            context.logger.debug("SM", "restart_unpocket not enabled");
            reset();
            return;
        }
        boolean releaseProximity = ensureGlimpsable();
        // releaseProximity stays true only if the gate allows waking and, under flag 0x40, the
        // cached list is non-empty.
        if(releaseProximity && (flags & 0x40) != 0) {
            if(data.getCachedList().isEmpty()) {
                releaseProximity = false;
            }
        }
        if(!releaseProximity) {
            context.logger.debug("SM", "nothing to glimpse");
            reset();
            return;
        }
        if(Trace.isTracing(context)) {
            Trace.addWait(context, R.string.waitProximity, IgnoreReason.PROXIMITY);
        }
        setState(5);
        if(DebugFlags.proximityInfo) {
            EventTargetPayload payload = new EventTargetPayload(10);
            payload.target = GlimpseStateMachine.class;
            EventBus.instance.post(EventType.REQUEST_PROXIMITY_INFO, payload);
        }
    }
}
