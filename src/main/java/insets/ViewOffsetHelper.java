/*
 * Serves two uses with the same fields. Built from a View, it keeps a layout position for
 * ViewOffsetBehavior. As an insets listener, it keeps a base height and base top padding that it
 * grows by the top window inset. Built from XML, view holds a list and the two ints hold resource
 * ids read from styled attributes. onApplyWindowInsets may therefore only be used on instances
 * made from a View.
 */
package insets;

import constraint.ConstraintTemplate;
import constraint.Styleables;

import viewsupport.InsetsListener;
import viewsupport.WindowInsetsWrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ViewOffsetHelper implements InsetsListener {
    /**
     * Left position for the behavior, base top padding for the insets listener, or a resource id
     * (-1 when absent) when read from XML.
     */
    public int layoutLeft;
    /**
     * Top position for the behavior, base height for the insets listener (negative keeps the
     * current height), or a resource id when read from XML.
     */
    public int layoutTop;
    public final Object view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * i becomes the base height and i2 the base top padding used by onApplyWindowInsets.
     */
    public ViewOffsetHelper(View view, int i, int i2) {
        this.layoutTop = i;
        this.view = view;
        this.layoutLeft = i2;
    }

    @Override // viewsupport.InsetsListener
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets) {
        View target = (View) this.view;
        int insetTop = windowInsets.impl.getInsets(519).top;
        int baseHeight = this.layoutTop;
        // With a base of 56 and a top inset of 24, the height becomes 80; setLayoutParams is
        // called again so the view requests a new layout.
        if (baseHeight >= 0) {
            target.getLayoutParams().height = baseHeight + insetTop;
            target.setLayoutParams(target.getLayoutParams());
        }
        // Padding is set from the stored base each time rather than added to the current padding,
        // so repeated inset dispatches do not stack.
        target.setPadding(target.getPaddingLeft(), this.layoutLeft + insetTop, target.getPaddingRight(), target.getPaddingBottom());
        // The insets are returned unchanged, so they are passed on rather than consumed here.
        return windowInsets;
    }

    public ViewOffsetHelper(Context context, XmlResourceParser xmlResourceParser) {
        this.view = new ArrayList();
        this.layoutLeft = -1;
        // Only attributes present in the XML are visited; getIndex gives each one's position in
        // Styleables.VIEW_OFFSET.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), Styleables.VIEW_OFFSET);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.layoutTop = obtainStyledAttributes.getResourceId(index, this.layoutTop);
            } else if (index == 1) {
                int resourceId = obtainStyledAttributes.getResourceId(index, this.layoutLeft);
                this.layoutLeft = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(this.layoutLeft);
                if ("layout".equals(resourceTypeName)) {
                    ConstraintTemplate constraintSet = new ConstraintTemplate();
                    constraintSet.readFrom((ConstraintLayout) LayoutInflater.from(context).inflate(this.layoutLeft, (ViewGroup) null));
                }
            }
        }
        // The TypedArray must not be read after it is recycled.
        obtainStyledAttributes.recycle();
    }
}
