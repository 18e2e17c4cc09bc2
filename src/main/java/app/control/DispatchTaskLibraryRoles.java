package app.control;

// androidx.core code (RequestExecutor.ReplyRunnable, WindowInsetsAnimationCompat.Impl21 start
// runnable) that R8 had merged into DispatchTask as kinds 1 and 2. The real library supplies it;
// this file stays out of the build (README).

import app.post.PostAction;
import app.async.ResultCallable;
import app.async.ResultHolder;
import app.view2.ViewAnimations;
import app.view2.ViewAnimatorListener;
import app.glimpse.util.TaggedPair;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

final class DispatchTaskLibraryRoles {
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

    /**
     * Kind 1 runs the callable and posts its result to the handler. Any other kind is the kind-2
     * view animation.
     */
    public final void run() {
        switch(kind) {
            case 1: {
                Object value = null;
                try {
                    // Any exception from call() is swallowed. The result is still posted, as null.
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
