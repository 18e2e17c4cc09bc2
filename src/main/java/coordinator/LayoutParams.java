/*
 * Layout parameters for children of the coordinator layout, filled from XML with gravity, anchor,
 * keyline, inset edges and an optional behavior class. The behavior name is resolved to a full
 * class name, and its constructor is looked up once per thread and cached. The new instance is
 * then told it is attached to these params.
 */
package coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import resources.StyleableAttributes;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Paramètres de disposition des enfants de {@link CoordinatorLayout}.
 */
public final class LayoutParams extends ViewGroup.MarginLayoutParams {
    
    public LayoutBehavior behavior;
    public boolean dodgeFlagA;
    public boolean dodgeFlagB;
    
    public boolean hasBehavior = false;
    public final Rect insetsRect = new Rect();
    public View anchorViewRef;
    public View dodgeViewRef;
    public int gravity = Gravity.NO_GRAVITY;
    public int anchorGravity = Gravity.NO_GRAVITY;
    public int anchorId = View.NO_ID;
    public int keyline = -1;
    public int insetEdge = Gravity.NO_GRAVITY;
    public int dodgeInsetEdges = Gravity.NO_GRAVITY;
    public int anchorView;
    public int dodgeView;
    
    public LayoutParams() {
        // -2 is WRAP_CONTENT, for both width and height.
        super(-2, -2);
    }
    
    public LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.layoutAttributes);
        // Indexes follow the order of StyleableAttributes.layoutAttributes, and each fallback
        // equals the field's initial value, so a missing attribute changes nothing.
        gravity = a.getInteger(0, Gravity.NO_GRAVITY);
        anchorId = a.getResourceId(1, View.NO_ID);
        anchorGravity = a.getInteger(2, Gravity.NO_GRAVITY);
        keyline = a.getInteger(6, -1);
        insetEdge = a.getInt(5, 0);
        dodgeInsetEdges = a.getInt(4, 0);
        // hasBehavior becomes true whenever the attribute is present, even if its text is empty
        // and behavior stays null.
        hasBehavior = a.hasValue(3);
        if (hasBehavior) {
            String name = a.getString(3);
            LayoutBehavior parsed;
            if (TextUtils.isEmpty(name)) {
                parsed = null;
            } else {
                // In package a.b, ".Foo" becomes "a.b.Foo". "Foo" gets the widget package and a
                // dot in front when that package is non-empty. "x.Foo" is used as it is.
                if (name.startsWith(".")) {
                    // Nom relatif au paquet de l'application
                    name = context.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    // Nom court : préfixé par le paquet du widget, s'il est connu
                    String widgetPackage = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        name = widgetPackage + "." + name;
                    }
                }
                try {
                    // Les constructeurs trouvés sont mis en cache par thread
                    ThreadLocal constructors = CoordinatorLayout.sConstructors;
                    Map map = (Map) constructors.get();
                    if (map == null) {
                        map = new HashMap<>();
                        constructors.set(map);
                    }
                    // The cache is keyed by the resolved full name, so ".Foo" and "a.b.Foo" share
                    // one entry, and each thread fills its own map.
                    Constructor constructor = (Constructor) map.get(name);
                    if (constructor == null) {
                        // The class is loaded through the context's class loader without being
                        // initialized, and it needs a public constructor matching
                        // CONSTRUCTOR_PARAMS.
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        map.put(name, constructor);
                    }
                    parsed = (LayoutBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // Any failure, from a missing class to a constructor that throws, surfaces as
                    // a RuntimeException that names the resolved class.
                    throw new RuntimeException("Could not inflate Behavior subclass " + name, e);
                }
            }
            behavior = parsed;
        }
        // The typed array is recycled before the behavior callback, so nothing after this line may
        // read from it.
        a.recycle();
        
        if (behavior != null) {
            // Si un comportement est attaché, effectuer un callback initial
            behavior.onAttachedToLayoutParams(this);
        }
    }
    
    public LayoutParams(LayoutParams p) {
        // The copy constructors pass only size and margins to the superclass, so behavior, anchor,
        // gravity and the other fields here start at their initial values.
        super(p);
    }
    
    public LayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
    }
    
    public LayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }
    
    public final boolean isDodgeEdgeSet(int xPos) {
        switch (xPos) {
            case 0:
                return dodgeFlagA;
            case 1:
                return dodgeFlagB;
            default:
                return false;
        }
    }
    
}
