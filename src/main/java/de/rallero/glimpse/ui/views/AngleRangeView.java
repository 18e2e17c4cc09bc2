/*
 * Draws a pie-shaped dial for an AngleRange. The part from lower to upper is filled with the
 * accent colour and the rest of the circle with the normal colour. An optional needle runs from
 * the centre to handleAngle. setRange and getRange copy the bounds instead of handing the internal
 * AngleRange across. Every drawn angle, for both the arcs and the needle, is rotated by
 * phaseShift. Neither setter calls invalidate, so callers must request the redraw themselves.
 */
package de.rallero.glimpse.ui.views;

import com.google.android.material.color.MaterialColors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.build.AngleRange;

public class AngleRangeView extends View {
    public final AngleRange range;
    public final float strokeWidth;
    public final int normalColor;
    public final int accentColor;
    public final int highlightColor;

    public Integer handleAngle = null;
    public final Paint paint = new Paint();
    /**
     * Degrees added to every drawn angle. Canvas angle 0 points to 3 o'clock and angles grow
     * clockwise, so -90 moves angle 0 to 12 o'clock.
     */
    public int phaseShift = 0;

    public AngleRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.range = new AngleRange();

        this.normalColor = MaterialColors.getColor(context, android.R.attr.colorButtonNormal, Color.LTGRAY);
        this.accentColor = MaterialColors.getColor(context, android.R.attr.colorAccent, Color.BLUE);
        this.highlightColor = MaterialColors.getColor(context, android.R.attr.colorActivatedHighlight, Color.RED);
        // Two dp converted to pixels, since densityDpi/160 is the dp scale; at 480 dpi this gives
        // 2*480/160 = 6 px.
        this.strokeWidth = 2f * context.getResources().getDisplayMetrics().densityDpi / 160;
    }


    /**
     * Fills a wedge whose tip is at the centre, because useCenter is true, inside an oval spanning
     * the whole view. A zero sweep is skipped, so an empty range draws nothing.
     */
    public final void drawArcSegment(Canvas canvas, int start, int sweep, int color) {
        if (sweep == 0)
            return;

        paint.setColor(color);
        canvas.drawArc(0, 0,
                this.getWidth(),
                this.getHeight(),
                start + phaseShift,
                sweep,
                true, paint);

    }


    public AngleRange getRange() {
        AngleRange copy = new AngleRange();
        copy.lower = this.range.lower;
        copy.upper = this.range.upper;
        return copy;
    }

    /** Shows the given range (copied) and the needle at handle, none if null. */
    public void setRange(AngleRange source, Integer handle) {
        this.range.lower = source.lower;
        this.range.upper = source.upper;
        this.handleAngle = handle;
    }


    @Override
    public final void onDraw(Canvas canvas) {

        // Draw inactive part of circular segment
        int sweepRest = 360 - Math.abs(range.upper - range.lower);
        // The inactive arc starts at upper and sweeps the remaining degrees. For lower=-30 and
        // upper=60, the active arc starts at 330 with sweep 90, and the rest starts at 420 (the
        // same as 60) with sweep 270.
        int startRest = range.lower < 0 ? range.upper + 360 : range.upper;
        drawArcSegment(canvas, startRest, sweepRest, normalColor);

        // Draw active part of circular segment
        int sweep = Math.abs(range.upper - range.lower);
        int start = range.lower < 0 ? 360 + range.lower : range.lower;
        drawArcSegment(canvas, start, sweep, accentColor);

        // Draw rotating needle
        if (handleAngle != null) {
            float radius = this.getWidth() / 2;
            float cx = this.getWidth() / 2;
            float cy = this.getHeight() / 2;
            // Converts degrees to radians for cos and sin. Screen y grows downward, so positive
            // angles turn clockwise, just as in drawArc. The radius is half the width, so the
            // needle touches the rim only when the view is square.
            float theta = (float) (Math.PI * (handleAngle + phaseShift) / 180);
            float x = (float) (cx + radius * Math.cos(theta));
            float y = (float) (cy + radius * Math.sin(theta));

            paint.setColor(this.highlightColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawLine(cx, cy, x, y, paint);
        }
    }


    public void setDisplayPhaseShift(int deg) {
        this.phaseShift = deg;
    }
}
