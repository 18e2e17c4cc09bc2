/*
 * Forwards text layout, drawable, popup window, context and glyph calls to the platform as static
 * methods, some through the project's TextViewWrapper. All but copyLayerProperties are single
 * calls, while copyLayerProperties reads one layer's placement from one LayerDrawable and writes
 * it into another.
 */
package compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import widget.TextViewWrapper;

public abstract class WidgetCompat {

    public static int getBreakStrategy(TextViewWrapper textView) {
        return textView.getBreakStrategy();
    }

    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        return compoundButton.getButtonDrawable();
    }

    public static int getColor(Context context, int i) {
        // Returns the resolved color for resource id i, using the context's current theme.
        return context.getColor(i);
    }

    public static int getHyphenationFrequency(TextViewWrapper textView) {
        return textView.getHyphenationFrequency();
    }

    public static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }

    /**
     * Looks up a service by its class; the result is typed Object, so callers cast it themselves.
     */
    public static Object getSystemService(Context context, Class<?> cls) {
        return context.getSystemService(cls);
    }

    public static String getSystemServiceName(Context context, Class<?> cls) {
        return context.getSystemServiceName(cls);
    }

    /**
     * True when the paint's font can draw str as a single glyph, for example a multi-character
     * emoji sequence.
     */
    public static boolean hasGlyph(TextPaint textPaint, String str) {
        return textPaint.hasGlyph(str);
    }

    public static void setBreakStrategy(TextViewWrapper textView, int i) {
        textView.setBreakStrategy(i);
    }

    public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorStateList) {
        textView.setCompoundDrawableTintList(colorStateList);
    }

    public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
        textView.setCompoundDrawableTintMode(mode);
    }

    public static void setHyphenationFrequency(TextViewWrapper textView, int i) {
        textView.setHyphenationFrequency(i);
    }

    public static boolean setLayoutDirection(Drawable drawable, int i) {
        // Returns true when the new direction changed how the drawable looks, so it should be
        // redrawn.
        return drawable.setLayoutDirection(i);
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean z) {
        popupWindow.setOverlapAnchor(z);
    }

    /**
     * i is a window manager layout type that decides which window layer the popup is shown in.
     */
    public static void setWindowLayoutType(PopupWindow popupWindow, int i) {
        popupWindow.setWindowLayoutType(i);
    }

    /**
     * Copies layer i's gravity, width, height and six insets from layerDrawable into
     * layerDrawable2. Every getter reads the first argument and every setter writes the second, so
     * swapping them copies the other way. i must be a valid layer index in both drawables. The
     * layer's drawable and id are not copied.
     */
    public static void copyLayerProperties(LayerDrawable layerDrawable, LayerDrawable layerDrawable2, int i) {
        layerDrawable2.setLayerGravity(i, layerDrawable.getLayerGravity(i));
        layerDrawable2.setLayerWidth(i, layerDrawable.getLayerWidth(i));
        layerDrawable2.setLayerHeight(i, layerDrawable.getLayerHeight(i));
        layerDrawable2.setLayerInsetLeft(i, layerDrawable.getLayerInsetLeft(i));
        layerDrawable2.setLayerInsetRight(i, layerDrawable.getLayerInsetRight(i));
        layerDrawable2.setLayerInsetTop(i, layerDrawable.getLayerInsetTop(i));
        layerDrawable2.setLayerInsetBottom(i, layerDrawable.getLayerInsetBottom(i));
        layerDrawable2.setLayerInsetStart(i, layerDrawable.getLayerInsetStart(i));
        layerDrawable2.setLayerInsetEnd(i, layerDrawable.getLayerInsetEnd(i));
    }
}
