package app.info;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * The icon of a kind of trace row, drawn in the row's colour.
 */
public final class TraceIcon {
    public final int drawableRes;

    public TraceIcon(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    /** A copy of the icon tinted with the colour, so rows of other colours keep theirs. */
    public Drawable tinted(Context context, int tint) {
        // mutate() keeps the tint off the drawable state shared by other loads of this resource,
        // and wrap() lets setTint work on older API levels.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, tint);
        return drawable;
    }
}
