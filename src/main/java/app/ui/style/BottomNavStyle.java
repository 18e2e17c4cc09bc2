/*
 * Reads a label flag, icon size, label size and item padding from theme attributes once, when
 * built, passing false or 0 as defaults. It also keeps the display density.
 */
package app.ui.style;

import android.content.Context;

import theme.ThemeUtil;

/**
 * Styling values read from theme attributes, together with the display
 * density.
 */
public final class BottomNavStyle {
    public final boolean labeled;
    public final int iconSize;
    public final int labelSize;
    public final int itemPadding;
    public final float density;
    /**
     * Math.round returns the long 5 here, which is then cast to int.
     */
    public static final int DEFAULT_RADIUS = (int)Math.round(5.1000000000000005);
    public BottomNavStyle(Context context) {
        this.labeled = android.support.v4.media.session.a_2.r0(context, 2130969025, false);
        this.iconSize = ThemeUtil.resolveInt(context, 2130969024, 0);
        this.labelSize = ThemeUtil.resolveInt(context, 2130969023, 0);
        this.itemPadding = ThemeUtil.resolveInt(context, 2130968884, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
