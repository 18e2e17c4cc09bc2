/*
 * Cancels a ScreenOffActivity on a double tap by sending message 2 to its handler, which
 * GlimpseHandler turns into cancelScreenOff plus finish.
 */
package glimpse.screen;

import android.view.GestureDetector;
import android.view.MotionEvent;

import de.rallero.glimpse.service.activity.ScreenOffActivity;

public final class ScreenOffGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ScreenOffActivity activity;

    public ScreenOffGestureListener(ScreenOffActivity screenOffActivity) {
        this.activity = screenOffActivity;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent event) {
        this.activity.handler.obtainMessage(2).sendToTarget();
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent event) {
        // Returning true lets a caller that passes this result back from onTouchEvent keep
        // receiving the rest of the gesture, which a double tap needs.
        return true;
    }
}
