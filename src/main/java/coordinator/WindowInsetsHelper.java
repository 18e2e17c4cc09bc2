/*
 * Static wrappers that forward to WindowInsets.Builder setters and to
 * View.saveAttributeDataForStyleable. These platform methods exist only from API level 29, so
 * callers must be on that level or newer.
 */
package coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class WindowInsetsHelper {

    public static void applySystemGestureInsets(WindowInsets.Builder b, Insets t) {
        b.setSystemGestureInsets(t);
    }

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder b, Insets t) {
        b.setMandatorySystemGestureInsets(t);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder b, Insets t) {
        b.setTappableElementInsets(t);
    }
    
    public static void applyStableInsets(WindowInsets.Builder b, Insets t) {
        b.setStableInsets(t);
    }
    
    public static void applySystemWindowInsets(WindowInsets.Builder b, Insets t) {
        b.setSystemWindowInsets(t);
    }
    
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
    
    /**
     * The builder starts from a copy of r, so any insets not set afterwards keep the values from
     * r.
     */
    public static WindowInsets.Builder newBuilderFrom(WindowInsets r) {
        return new WindowInsets.Builder(r);
    }
    
    /**
     * Records the resolved attributes as the view's inspection data, where defStyleRes 0 means no
     * default style resource.
     */
    public static void saveStyleableAttributes(CoordinatorLayout view, 
                                        Context context, int[] attributes, AttributeSet attrs, TypedArray a) {
        // 2130968926 : attribut de style par défaut
        view.saveAttributeDataForStyleable(context, attributes, attrs, 
                                           a, 
                                           2130968926, 0x0);
    }
    
}
