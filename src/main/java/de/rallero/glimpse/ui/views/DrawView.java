/*
 * A movable, resizable rectangle overlay. The rectangle from topLeft to bottomRight is painted
 * with the supplied Paint, and when showHandles is set, the handle bitmap is drawn at each of the
 * four Handle positions. On ACTION_DOWN the touch picks either a handle or the rectangle interior.
 * ACTION_MOVE then either moves that corner's edges, clamped so each side stays at least
 * handleSize long, or shifts the whole rectangle by the finger delta. ACTION_UP ends the gesture.
 * The fields lastX, lastY, activeHandle and dragging carry gesture state from one event to the
 * next, and readOnly ignores all touches.
 */
package de.rallero.glimpse.ui.views;

import de.rallero.glimpse.R;

import handle.Handle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DrawView extends LinearLayout
{
    public final Handle[] handles;
    public final Bitmap handleBitmap;
    public final int handleSize;
    public final Point topLeft;
    public final Point bottomRight;
    public boolean readOnly;

    public boolean showHandles;
    public Paint paint = new Paint();
    public int lastX;
    public int lastY;
    public Handle activeHandle;
    public boolean dragging;


    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);
        this.setFocusable(true);

        this.showHandles = true;
        this.readOnly = false;

        // A BitmapDrawable's bitmap is used as is. Any other drawable is rendered once into a
        // bitmap of its intrinsic size.
        Drawable handle = context.getDrawable(R.drawable.circle);
        if (handle instanceof BitmapDrawable) {
            this.handleBitmap = ((BitmapDrawable) handle).getBitmap();
        } else {
            this.handleBitmap = Bitmap.createBitmap(
                    handle.getIntrinsicWidth(),
                    handle.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.handleBitmap);
            handle.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            handle.draw(canvas);
        }
        // This is the minimum side length enforced while resizing, and also the initial size. For
        // example, a 24 px handle bitmap gives 48 px.
        this.handleSize = 2 * this.handleBitmap.getWidth();

        // The kind number picks the branch in onTouchEvent's corner switch: 1 top left, 2 top
        // right, 3 bottom right, 4 bottom left.
        this.handles = new Handle[4];
        this.handles[0] = new Handle(this, 1);
        this.handles[1] = new Handle(this, 2);
        this.handles[2] = new Handle(this, 3);
        this.handles[3] = new Handle(this, 4);

        this.topLeft = new Point(0, 0);
        this.bottomRight = new Point(this.handleSize, this.handleSize);
    }


    public Rect getRect() {
        return new Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // Without setPaint, this draws with a default Paint, which fills in black.
        canvas.drawRect(this.topLeft.x, this.topLeft.y,
                this.bottomRight.x, this.bottomRight.y, this.paint);

        if (showHandles) {
            for (Handle handle : this.handles) {
                Point pos = handle.getPosition();
                Bitmap bitmap = ((DrawView)handle.owner).handleBitmap;

                // Subtracting half the bitmap size centres each handle image on its position.
                canvas.drawBitmap(
                        bitmap,
                        pos.x - bitmap.getWidth()/2,
                        pos.y - bitmap.getHeight()/2,
                        new Paint());
            }
        }
    }


    @Override
    public final boolean onTouchEvent(final MotionEvent ev)
    {
        // Returning false leaves the whole gesture unconsumed, so the parent view receives it.
        if (this.readOnly)
            return false;

        int x = (int)ev.getX();
        int y = (int)ev.getY();

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Was a handle touched?

                this.activeHandle = null;
                // The first handle whose centre lies within one bitmap width of the finger wins.
                // Array order breaks ties when handles overlap on a small rectangle.
                for (Handle handle : this.handles) {
                    Point pos = handle.getPosition();
                    double dist = Math.sqrt(
                            (x - pos.x) * (x - pos.x)
                            + (y - pos.y) * (y - pos.y));
                    if (dist < ((DrawView)handle.owner).handleBitmap.getWidth()) {
                        this.activeHandle = handle;
                        break;
                    }
                }

                // A handle hit takes priority over dragging the interior. Returning true on
                // ACTION_DOWN is what makes the view receive the following MOVE and UP events.
                if (this.activeHandle != null) {
                    this.lastX = x;
                    this.lastY = y;
                    this.invalidate();
                    return true;
                }

                // How about the included area?
                this.dragging = x >= topLeft.x && x < bottomRight.x
                        && y >= topLeft.y && y <= bottomRight.y;
                if (this.dragging) {
                    this.lastX = x;
                    this.lastY = y;
                    return true;
                }

                // Touched outside
                return false;

            case MotionEvent.ACTION_MOVE:
                Handle handle = this.activeHandle;
                if (handle != null) {
                    DrawView owner = (DrawView) handle.owner;
                    // Each corner sets only its own two coordinates from the absolute finger
                    // position, clamped against the opposite edges. For example, with
                    // bottomRight.x=300 and handleSize=48, dragging the top-left handle to x=280
                    // gives topLeft.x=252.
                    switch (handle.kind) {
                        case 1: // top left corner
                            owner.topLeft.x = x > owner.bottomRight.x - owner.handleSize
                                    ? owner.bottomRight.x - owner.handleSize : x;
                            owner.topLeft.y = y > owner.bottomRight.y - owner.handleSize
                                    ? owner.bottomRight.y - owner.handleSize : y;
                            break;
                        case 2: // top right corner
                            owner.bottomRight.x = x < owner.topLeft.x + owner.handleSize
                                    ? owner.topLeft.x + owner.handleSize : x;
                            owner.topLeft.y = y > owner.bottomRight.y - owner.handleSize
                                    ? owner.bottomRight.y - owner.handleSize : y;
                            break;
                        case 3: // bottom right corner
                            owner.bottomRight.x = x < owner.topLeft.x + owner.handleSize
                                    ? owner.topLeft.x + owner.handleSize : x;
                            owner.bottomRight.y = y < owner.topLeft.y + owner.handleSize
                                    ? owner.topLeft.y + owner.handleSize : y;
                            break;
                        case 4: // bottom left corner
                            owner.topLeft.x = x > owner.bottomRight.x - owner.handleSize
                                    ? owner.bottomRight.x - owner.handleSize : x;
                            owner.bottomRight.y = y < owner.topLeft.y + owner.handleSize
                                    ? owner.topLeft.y + owner.handleSize : y;
                            break;
                    }

                    this.invalidate();
                    return true;
                }

                // Both corners move by the delta since the previous event, so the size stays
                // fixed. Nothing keeps the rectangle inside the view.
                if (this.dragging) {
                    int dx = x - this.lastX;
                    int dy = y - this.lastY;
                    this.topLeft.x += dx;
                    this.topLeft.y += dy;
                    this.bottomRight.x += dx;
                    this.bottomRight.y += dy;

                    this.lastX = x;
                    this.lastY = y;
                    this.invalidate();
                    return true;
                }

                return false;

            case MotionEvent.ACTION_UP:
                // When no gesture is active, this case falls through to default and returns false.
                if (this.activeHandle != null || this.dragging) {
                    this.activeHandle = null;
                    this.dragging = false;
                    return true;
                }

            default:
                return false;
        }
    }


    /**
     * This does not invalidate, so the new paint shows on the next redraw.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
    }


    public void setShowHandles(boolean showHandles) {
        this.showHandles = showHandles;
        this.invalidate();
    }


    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        this.invalidate();
    }


    /**
     * The bounds are copied without enforcing the handleSize minimum that touch resizing keeps.
     */
    public void setRect(Rect rect) {
        this.topLeft.x = rect.left;
        this.topLeft.y = rect.top;
        this.bottomRight.x = rect.right;
        this.bottomRight.y = rect.bottom;
        this.invalidate();
    }
}
