/*
 * Checks whether a touch on a dialog's decor view lands outside the content view, shifted by the
 * left and top insets. If it does, a copied and adjusted event goes to Dialog.onTouchEvent and
 * that result is returned. A touch inside returns false, so normal handling continues.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class TouchOutsideListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public TouchOutsideListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;
        // Window touch slop is read once, in pixels, and later used to place the synthetic event
        // on older platforms.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View content = view.findViewById(android.R.id.content);
        // Example: inset 24, content left 0 and width 300 give bounds from 24 to 324; the right
        // and bottom edges come from size, so those insets are not stored.
        float left = (float) (this.insetLeft + content.getLeft());
        float right = left + (float) content.getWidth();
        float top = (float) (this.insetTop + content.getTop());
        float bottom = top + (float) content.getHeight();
        RectF bounds = new RectF(left, top, right, bottom);
        if (!bounds.contains(event.getX(), event.getY())) {
            // obtain makes a copy, so the caller's event is never altered.
            MotionEvent newEvent = MotionEvent.obtain(event);
            // Action 1 is ACTION_UP; it is relabelled 4, ACTION_OUTSIDE.
            if (event.getAction() == 1) {
                newEvent.setAction(4);
            }
            // Older platforms: deliver a down event placed just outside the touch slop
            if (Build.VERSION.SDK_INT < 28) {
                newEvent.setAction(MotionEvent.ACTION_DOWN);
                // For a slop of 16 the point becomes (-17, -17).
                int offset = -this.touchSlop - 1;
                newEvent.setLocation((float) offset, (float) offset);
            }
            view.performClick();
            return this.dialog.onTouchEvent(newEvent);
        }
        return false;
    }
}
