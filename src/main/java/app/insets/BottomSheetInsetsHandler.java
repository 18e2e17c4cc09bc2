/*
 * Keeps a bottom sheet clear of the top system inset and matches status-bar icon style to the
 * sheet while it overlaps that inset. The constructor works out once whether the sheet background
 * is light. setWindow records the window's own light-status-bar flag as the value to restore.
 * Every drag start, drag end and state change re-runs applyInsetPadding. Without a window only the
 * padding changes.
 */
package app.insets;

import app.theme.ThemeUtil;

import app.view2.BackgroundTints;
import app.view2.InsetsControllerApi23;
import app.view2.InsetsControllerApi26;
import app.view2.InsetsControllerApi30;
import app.view2.InsetsControllerApi35;
import app.view2.InsetsControllerLegacy;
import app.view2.SystemInsets;
import app.view2.ViewHelper;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.widget.NotificationCounter;

import app.drawable.ActivityResultContract;

import java.util.WeakHashMap;

public final class BottomSheetInsetsHandler extends SheetCallbackBase {

    public final SystemInsets insets;
    /**
     * Null when no sheet color can be found; applyInsetPadding then uses lightStatusBars instead.
     */
    public final Boolean lightBackground;
    public Window window;
    /**
     * The window's light-status-bar flag captured in setWindow, restored once the sheet leaves the
     * inset.
     */
    public boolean lightStatusBars;

    public BottomSheetInsetsHandler(View sheet, SystemInsets insets) {
        this.insets = insets;

        final var bottomSheetBehavior = BottomSheetBehavior.from(sheet);
        final ColorStateList containerColor;

        // Color sources in order: the behavior's i field state fill color, then the sheet's tint
        // list, then its background's color state list.
        if (bottomSheetBehavior.i != null) {
            containerColor = bottomSheetBehavior.i.state.fillColor;
        } else {
            // reading the map makes sure the view helper class is initialized first
            final WeakHashMap<?, ?> viewRegistry = ViewHelper.registry;
            containerColor = BackgroundTints.getTintList(sheet);
        }

        if (containerColor != null) {
            lightBackground = ThemeUtil.isLight(containerColor.getDefaultColor());
        } else {
            final var bg = ActivityResultContract.getColorStateList(sheet.getBackground());
            final var backgroundColor = bg != null ? bg.getDefaultColor() : null;

            if (backgroundColor != null) {
                lightBackground = ThemeUtil.isLight(backgroundColor);
            } else {
                lightBackground = null;
            }
        }
    }

    @Override
    public void onDragStarted(View sheet) {
        applyInsetPadding(sheet);
    }

    @Override
    public void onDragEnded(View sheet) {
        applyInsetPadding(sheet);
    }

    @Override
    public void onStateChanged(View sheet, int newState) {
        applyInsetPadding(sheet);
    }

    public final void applyInsetPadding(View sheet) {
        // Overlapping: e.g. inset top 24 and sheet top 10 give top padding 14, keeping content
        // below the status bar.
        if (sheet.getTop() < insets.getTop()) {
            if (window != null) {
                final var useTheme = lightBackground == null ? lightStatusBars : lightBackground.booleanValue();
                final var helper = new NotificationCounter(window.getDecorView(), 17);
                final int sdk = Build.VERSION.SDK_INT;
                (sdk >= 35 ? new InsetsControllerApi35(window, helper)
                        : sdk >= 30 ? new InsetsControllerApi30(window, helper)
                        : sdk >= 26 ? new InsetsControllerApi26(window, helper)
                        : sdk >= 23 ? new InsetsControllerApi23(window, helper)
                        : new InsetsControllerLegacy(window, helper)).setLightStatusBars(useTheme);
            }
            sheet.setPadding(
                    sheet.getPaddingLeft(), insets.getTop() - sheet.getTop(),
                    sheet.getPaddingRight(), sheet.getPaddingBottom()
            );
        } else if (sheet.getTop() != 0) {
            if (window != null) {
                final var helper = new NotificationCounter(window.getDecorView(), 17);
                final int sdk = Build.VERSION.SDK_INT;
                (sdk >= 35 ? new InsetsControllerApi35(window, helper)
                        : sdk >= 30 ? new InsetsControllerApi30(window, helper)
                        : sdk >= 26 ? new InsetsControllerApi26(window, helper)
                        : sdk >= 23 ? new InsetsControllerApi23(window, helper)
                        : new InsetsControllerLegacy(window, helper)).setLightStatusBars(lightStatusBars);
            }
            sheet.setPadding(
                    sheet.getPaddingLeft(), 0,
                    sheet.getPaddingRight(), sheet.getPaddingBottom()
            );
        }
    }

    public final void setWindow(Window window) {
        // The captured flag is refreshed only when a different window is set; passing null keeps
        // the old value.
        if (this.window != window) {
            this.window = window;
            if (window != null) {
                final var helper = new NotificationCounter(window.getDecorView(), 17);
                final int sdk = Build.VERSION.SDK_INT;
                lightStatusBars = (sdk >= 35 ? new InsetsControllerApi35(window, helper)
                        : sdk >= 30 ? new InsetsControllerApi30(window, helper)
                        : sdk >= 26 ? new InsetsControllerApi26(window, helper)
                        : sdk >= 23 ? new InsetsControllerApi23(window, helper)
                        : new InsetsControllerLegacy(window, helper)).isLightStatusBars();
            }
        }
    }
}
