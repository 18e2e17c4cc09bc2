/*
 * A text view that also applies a line height whenever a text appearance is set, but only when a
 * check on the context passes. The line height is read from the appearance's attributes, and theme
 * attribute references are followed to their values.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import compat.CompatTextView;

import theme.Styleables;

public final class LineHeightTextView extends CompatTextView {
    public static int resolveDimensionPixelSize(Context context, TypedArray array, int... attrs) {
        int value = -1;
        // Tries each index in order and stops at the first pixel size of zero or more. With
        // indices 1 and 2, if index 1 yields -1, index 2 is read.
        for (int i = 0; i < attrs.length && value < 0; i++) {
            int id = attrs[i];
            TypedValue typedValue = new TypedValue();
            // A value that references a theme attribute is resolved through the current theme
            // rather than read directly.
            if (array.getValue(id, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray fallback = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                value = fallback.getDimensionPixelSize(0, -1);
                fallback.recycle();
            } else {
                value = array.getDimensionPixelSize(id, -1);
            }
        }
        return value;
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // The line height is read and applied only when this check returns true.
        if (android.support.v4.media.session.a_2.r0(context, 2130969788, true)) {
            TypedArray textAppearance = context.getTheme().obtainStyledAttributes(resid, Styleables.textAppearance);
            int lineHeight = resolveDimensionPixelSize(getContext(), textAppearance, 1, 2);
            textAppearance.recycle();
            // A result of -1 means neither attribute gave a size, so the current line height is
            // kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
