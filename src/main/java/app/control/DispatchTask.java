package app.control;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.post.PostAction;
import app.async.ResultCallable;
import app.async.ResultHolder;
import app.settings2.GlobalState;
import app.view2.ViewAnimations;
import app.view2.ViewAnimatorListener;
import app.glimpse.util.TaggedPair;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import java.util.Collections;

/**
 * One Runnable type with three uses, chosen by constructor through kind. Kind 0 is a timer event,
 * kind 1 a background call whose result is posted back, kind 2 starts a view animation. The
 * meaning of target, argument and holder depends on kind.
 */
public final class DispatchTask implements Runnable {
    public final int kind;

    public Object target;
    public Object argument;
    public Object holder;

    public DispatchTask(GlobalState context, EventListener listener, EventType type) {
        kind = 0;
        target = listener;
        argument = type;
        holder = context;
    }

    /**
     * Leaves the fields null. They must be set before run, or the casts in case 1 fail.
     */
    public DispatchTask() {
        kind = 1;
    }

    public DispatchTask(View view, ViewAnimatorListener vlistener, TaggedPair data, ValueAnimator animator) {
        kind = 2;
        target = view;
        argument = data;
        holder = animator;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: {
                GlobalState context = (GlobalState) holder;
                EventListener listener = (EventListener) target;
                EventType action = (EventType) argument;
                // Dispatches to this one listener only, not to every bus listener.
                EventBus.instance.dispatch(Collections.singletonList(listener), action, null);
                break;
            }
            case 1: {
                Object value = null;
                try {
                    value = ((ResultCallable) target).call();
                } catch(Exception ignored) {}
                ResultHolder rholder = (ResultHolder)argument;
                ((Handler)holder).post(new PostAction(rholder, 6, value));
                break;
            }
            default: {
                View view = (View)target;
                TaggedPair params = (TaggedPair)argument;
                // View parameters are applied before the animator starts.
                ViewAnimations.apply(view, params);
                ValueAnimator animation = (ValueAnimator)holder;
                animation.start();
                break;
            }
        }
    }
}
