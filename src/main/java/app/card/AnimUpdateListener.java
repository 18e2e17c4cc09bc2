/*
 * Forwards each frame of a ValueAnimator to one of three effects, chosen by a mode fixed at
 * construction, and casts the stored target to the type that mode needs.
 */
package app.card;

import android.animation.ValueAnimator;
import android.view.View;

import app.anim.AnimationHolder;

import app.fade.FadeHolder;
import app.fade.FadeTarget;

import app.progress.ProgressHost;

public final class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    /**
     * Must match mode: a CardHelper for 0, an AnimationHolder whose host is a ProgressHost for 1,
     * and a FadeHolder otherwise; a mismatch throws ClassCastException on the first frame.
     */
    public final Object target;

    public AnimUpdateListener(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    public AnimUpdateListener(AnimationHolder holder, View view) {
        this(holder, 1);
    }

    // mode 0 fades the card's content drawable, mode 1 redraws the host view's parent, any other mode fades a view
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0: {
                CardHelper helper = (CardHelper) target;
                float floatValue = (Float) animator.getAnimatedValue();
                // The animator must produce Floats; 0.5 gives (int) 127.5, so alpha 127.
                helper.cardContent.setAlpha((int) (255.0f * floatValue));
                // Stored so CardHelper.animateAlpha can start the next fade from this point.
                helper.animationProgress = floatValue;
                return;
            }
            case 1: {
                ProgressHost host = (ProgressHost) ((AnimationHolder) target).host;
                View parent = (View) host.view.getParent();
                parent.invalidate();
                return;
            }
            default: {
                FadeTarget fade = (FadeHolder) target;
                float floatValue = (Float) animator.getAnimatedValue();
                fade.view.setAlpha(floatValue);
                return;
            }
        }
    }
}
