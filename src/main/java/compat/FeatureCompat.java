/*
 * Groups static one-line forwards to platform calls on handlers, number symbols, executors, icons,
 * display cutouts, view configuration and text views. Each method passes its arguments through
 * unchanged and returns the platform result as is, adding no logic of its own.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.concurrent.Executor;

import widget.TextViewWrapper;

public abstract class FeatureCompat {

    public static Handler createAsync(Looper looper) {
        // The returned handler posts asynchronous messages, which are not held back by
        // synchronization barriers on the looper's queue.
        return Handler.createAsync(looper);
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        // Returns the ten strings used for the digits zero to nine in the symbols' locale.
        return decimalFormatSymbols.getDigitStrings();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    public static int getResId(Object obj) {
        // The parameter is Object, so the cast is checked only at run time: passing anything but
        // an Icon throws ClassCastException.
        return ((Icon) obj).getResId();
    }

    /**
     * The four safe-inset getters give pixel distances from each screen edge that content must
     * keep clear of the cutout.
     */
    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static PrecomputedText.Params getTextMetricsParams(TextViewWrapper textView) {
        // Takes the project's TextViewWrapper rather than a platform TextView, so only that
        // wrapper type is accepted.
        return textView.getTextMetricsParams();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int i) {
        // Sets the distance in pixels from the view's top to the first line's baseline.
        textView.setFirstBaselineToTopHeight(i);
    }

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}
