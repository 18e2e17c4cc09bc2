package app.view.tint;

// Library code (appcompat ResourceManagerInternal tint tables of AppCompatDrawableManager) that R8
// had merged into the self-test binding (binding.SelfTestBinding). The real library supplies
// it; this file stays out of the build (README).

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ScrollView;
import android.widget.TextView;

import colors.ColorMixer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import resources.ColorResources;

import themes.DrawableLookup;
import themes.ThemeColors;
import themes.TintFilters;

/**
 * Maps drawable resource ids to tint lists. getTintList casts these Object fields to int[], which
 * matches what the no-argument constructor stores.
 */
public final class ThemeTintProviderLibraryRoles {
    public final Object borderedIds;
    public final Object flatIds;
    public final Object outlinedIds;
    public final Object textIds;
    public final Object tintedIds;
    public final Object tonalIds;

    // Drawable resource ids grouped by the tint list they receive
    public ThemeTintProviderLibraryRoles() {
        // An id listed in no array and matched by no direct check makes getTintList return null.
        this.flatIds = new int[]{2131230836, 2131230834, 2131230760};
        this.borderedIds = new int[]{2131230784, 2131230819, 2131230791, 2131230786, 2131230787, 2131230790, 2131230789};
        this.tintedIds = new int[]{2131230833, 2131230835, 2131230777, 2131230829, 2131230830, 2131230831, 2131230832};
        this.outlinedIds = new int[]{2131230809, 2131230775, 2131230808};
        this.textIds = new int[]{2131230827, 2131230837};
        this.tonalIds = new int[]{2131230763, 2131230769, 2131230764, 2131230770};
    }

    /**
     * Returns null when no rule matches. Direct id checks run before group membership, so an id in
     * both takes the direct branch.
     */
    public final ColorStateList getTintList(Context targetContext, int tintResId) {
        if (tintResId == 2131230780) {
            return ColorResources.getColorStateList(targetContext, 2131099670);
        }
        if (tintResId == 2131230826) {
            return ColorResources.getColorStateList(targetContext, 2131099673);
        }
        if (tintResId == 2131230825) {
            // ColorStateList uses the first matching state set, so disabled and checked must
            // precede the empty set, which matches every state.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            // The attribute may give no list, a single color or a stateful list; the first two
            // take the first branch.
            ColorStateList colorStateList = ThemeColors.getColorStateList(targetContext, 2130968894);
            // Without a stateful theme list, the disabled and default colors come from the
            // attribute. Otherwise they are read from the list itself.
            if (colorStateList == null || !colorStateList.isStateful()) {
                states[0] = ThemeColors.DISABLED_STATE_SET;
                colors[0] = ThemeColors.getDisabledColor(targetContext, 2130968894);
                states[1] = ThemeColors.CHECKED_STATE_SET;
                colors[1] = ThemeColors.getColor(targetContext, 2130968843);
                states[2] = ThemeColors.EMPTY_STATE_SET;
                colors[2] = ThemeColors.getColor(targetContext, 2130968894);
            } else {
                states[0] = ThemeColors.DISABLED_STATE_SET;
                // Falls back to 0 when the list has no entry for the disabled state.
                colors[0] = colorStateList.getColorForState(ThemeColors.DISABLED_STATE_SET, 0);
                states[1] = ThemeColors.CHECKED_STATE_SET;
                // The checked color comes from the same attribute in both branches; only disabled
                // and default differ.
                colors[1] = ThemeColors.getColor(targetContext, 2130968843);
                states[2] = ThemeColors.EMPTY_STATE_SET;
                colors[2] = colorStateList.getDefaultColor();
            }
            // ColorStateList pairs states[i] with colors[i], so both arrays must keep length 3 and
            // the same order.
            return new ColorStateList(states, colors);
        }
        if (tintResId == 2131230768) {
            // Same four-state list as for 2131230767 and 2131230762; only the base color differs.
            return createColorStateList(targetContext, ThemeColors.getColor(targetContext, 2130968841));
        }
        if (tintResId == 2131230762) {
            // Base color 0: the resting state uses 0, and pressed and focused blend the highlight
            // with 0.
            return createColorStateList(targetContext, 0);
        }
        if (tintResId == 2131230767) {
            return createColorStateList(targetContext, ThemeColors.getColor(targetContext, 2130968839));
        }
        // These two ids share one color list.
        if (tintResId == 2131230821 || tintResId == 2131230822) {
            return ColorResources.getColorStateList(targetContext, 2131099672);
        }
        // Group checks run bordered, then text, then tonal, so an id listed in two groups takes
        // the first.
        if (containsId((int[]) this.borderedIds, tintResId)) {
            return ThemeColors.getColorStateList(targetContext, 2130968845);
        }
        if (containsId((int[]) this.textIds, tintResId)) {
            return ColorResources.getColorStateList(targetContext, 2131099669);
        }
        if (containsId((int[]) this.tonalIds, tintResId)) {
            return ColorResources.getColorStateList(targetContext, 2131099668);
        }
        // Checked after the groups, so it applies only when no group lists this id.
        if (tintResId == 2131230818) {
            return ColorResources.getColorStateList(targetContext, 2131099671);
        }
        // Ids in flatIds and outlinedIds reach this line too, since no check above reads those
        // arrays.
        return null;
    }

    /**
     * Linear scan. An empty array never matches.
     */
    public static boolean containsId(int[] ids, int id) {
        // Order in the array does not matter, and duplicates change nothing.
        for (int candidate : ids) {
            if (candidate == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * States are in priority order: disabled, pressed, focused, then default. Pressed and focused
     * share the highlight blended with color.
     */
    public static ColorStateList createColorStateList(Context context, int color) {
        int[] colors = new int[4];
        // The disabled color comes from a fixed attribute, whatever color is passed.
        colors[0] = ThemeColors.getDisabledColor(context, 2130968841);
        int highlight = ThemeColors.getColor(context, 2130968844);
        // Pressed and focused get equal values from the same two inputs.
        colors[1] = ColorMixer.composite(highlight, color);
        colors[2] = ColorMixer.composite(highlight, color);
        colors[3] = color;
        // EMPTY_STATE_SET matches every state, so it must stay last or the states after it are
        // never reached.
        return new ColorStateList(new int[][]{ThemeColors.DISABLED_STATE_SET, ThemeColors.PRESSED_STATE_SET, ThemeColors.FOCUSED_STATE_SET, ThemeColors.EMPTY_STATE_SET}, colors);
    }

    // Layers: background, secondary progress and the horizontally tiled progress
    public static LayerDrawable createProgressDrawable(DrawableLookup drawableManager, Context context, int progressHeightRes) {
        // Both layer images are made square at this pixel size.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(progressHeightRes);
        // Both drawables are dereferenced without checks, so the lookup must return non-null for
        // both ids.
        Drawable drawableForName = drawableManager.getDrawable(context, 2131230823);
        Drawable drawableForName2 = drawableManager.getDrawable(context, 2131230824);
        BitmapDrawable bitmapDrawable;
        BitmapDrawable bitmapDrawable2;
        // A bitmap already at the required size is reused. Anything else is drawn into a new
        // ARGB_8888 bitmap.
        if (drawableForName instanceof BitmapDrawable
                && drawableForName.getIntrinsicWidth() == dimensionPixelSize
                && drawableForName.getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable = (BitmapDrawable) drawableForName;
            // The progress layer gets its own BitmapDrawable, so its X tiling does not spread to
            // the background layer.
            bitmapDrawable2 = new BitmapDrawable(bitmapDrawable.getBitmap());
        } else {
            // Example: a 4-pixel size gives a 4 x 4 bitmap, 64 bytes at 4 bytes per pixel.
            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawableForName.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawableForName.draw(canvas);
            bitmapDrawable = new BitmapDrawable(createBitmap);
            // The same bitmap is wrapped twice, so the two layers share pixels but not tile mode.
            bitmapDrawable2 = new BitmapDrawable(createBitmap);
        }
        // Only the progress layer repeats along X; the background keeps the default tile mode.
        bitmapDrawable2.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable bitmapDrawable3;
        if (drawableForName2 instanceof BitmapDrawable
                && drawableForName2.getIntrinsicWidth() == dimensionPixelSize
                && drawableForName2.getIntrinsicHeight() == dimensionPixelSize) {
            // The secondary progress layer is used as is and never tiled.
            bitmapDrawable3 = (BitmapDrawable) drawableForName2;
        } else {
            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            drawableForName2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawableForName2.draw(canvas2);
            bitmapDrawable3 = new BitmapDrawable(createBitmap2);
        }
        // LayerDrawable draws in array order, so the tiled progress layer lies on top.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable, bitmapDrawable3, bitmapDrawable2});
        // setId indices must match the positions in the array above.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    public static void tintDrawable(Drawable drawable, int color, PorterDuff.Mode tintMode) {
        // A null mode falls back to TintFilters.DEFAULT_MODE instead of failing.
        if (tintMode == null) {
            tintMode = TintFilters.DEFAULT_MODE;
        }
        // mutate() comes first so the filter does not reach other drawables sharing the same
        // constant state.
        Drawable drawableMutate = drawable.mutate();
        drawableMutate.setColorFilter(TintFilters.getColorFilter(color, tintMode));
    }
}
