/*
 * Builds the context a view should inflate with: when the attributes or default style name a theme
 * that the given context does not already carry, it wraps the context in a ThemedContext and
 * layers an extra style on top.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import view.ThemedContext;

public abstract class ThemeUtils {
    public static final int[] themeAttrs = {android.R.attr.theme, 2130969829};
    public static final int[] styleAttrs = {2130969404};

    public static Context createThemedContext(Context context2, AttributeSet attributeSet, int i, int i2) {
        int[] themeAttrs2 = styleAttrs;
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(attributeSet, themeAttrs2, i, i2);
        // Reads index 0 of styleAttrs; 0 means no theme was named, and then the original context
        // comes back unchanged.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();

        boolean z = true;
        boolean z2 = context2 instanceof ThemedContext;
        // Skips rewrapping when the context is already a ThemedContext with this exact theme, so
        // repeated calls add no extra layers.
        if (!(z2 && ((ThemedContext) context2).themeResource == resourceId)) {
            z = false;
        }
        if (resourceId != 0 && !z) {
            ThemedContext themedContext = new ThemedContext(context2, resourceId);
            TypedArray obtainStyledAttributes2 = context2.obtainStyledAttributes(attributeSet, themeAttrs);
            int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
            int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
            obtainStyledAttributes2.recycle();

            // android.R.attr.theme at index 0 wins over the second attribute; a style is applied
            // only when one of them is non-zero, with force true so its values replace those
            // already in the theme.
            if (resourceId2 != 0) {
                resourceId3 = resourceId2;
            }

            if (resourceId3 != 0) {
                themedContext.getTheme().applyStyle(resourceId3, true);
            }

            return themedContext;
        }

        return context2;
    }
}
