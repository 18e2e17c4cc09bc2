/*
 * Builds a dialog whose window background is a rounded, colored drawable inset from the window
 * edges, with touches outside that area handed back to the dialog. The constructor wraps the
 * context with a theme, then reads four inset sizes and a background color from styled attributes.
 * It builds the background drawable and, on API 28 and later, gives it a uniform corner radius.
 * a() then creates the dialog, puts that drawable inside an InsetDrawable on the window, and
 * installs a TouchOutsideListener built from the same insets, so the constructor's fields must be
 * ready before a() runs.
 */
package dialogs;

import H.h_2;

import N0.d_2;

import S.G_2;
import S.P_2;

import X0.m_2;

import app.ui.listeners.DaySelectionListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import d1.g;
import d1.j_2;

import java.util.WeakHashMap;

import o.c_2;

public final class RoundedDialog extends d_2 {
    public final g background;
    /**
     * Insets are in pixels, with left and right already swapped for right-to-left layouts; they
     * size both the window background margin and the touch hit area.
     */
    public final Rect insets;

    public RoundedDialog(Context context) {
        // Both helpers are static because they run before super; themeResource is read twice, once
        // here and once inside themedContext.
        super(themedContext(context), themeResource(context));
        Context context2 = ((j.g) this.f).a;
        Resources.Theme theme = context2.getTheme();
        int[] appDialogStyle = new int[0];
        m_2.a(context2, null, 2130968632, 2131951937);
        m_2.b(context2, null, G0.a_2.l, 2130968632, 2131951937, appDialogStyle);
        TypedArray appDialogArray = context2.obtainStyledAttributes(null, G0.a_2.l, 2130968632, 2131951937);
        // Each inset falls back to its own dimension resource when the style leaves that index
        // unset; indices 2, 3, 1 and 0 give start, top, end and bottom.
        int dialogStart = appDialogArray.getDimensionPixelSize(2, context2.getResources().getDimensionPixelSize(2131165784));
        int dialogTop = appDialogArray.getDimensionPixelSize(3, context2.getResources().getDimensionPixelSize(2131165785));
        int dialogEnd = appDialogArray.getDimensionPixelSize(1, context2.getResources().getDimensionPixelSize(2131165783));
        int dialogBottom = appDialogArray.getDimensionPixelSize(0, context2.getResources().getDimensionPixelSize(2131165782));
        // The array is recycled here and a fresh one is obtained later for the color, since a
        // recycled TypedArray must not be read again.
        appDialogArray.recycle();
        // Right-to-left layouts swap start and end insets
        if (context2.getResources().getConfiguration().getLayoutDirection() == 1) {
            // Example: start 16 and end 24 become left 24 and right 16, because in right-to-left
            // the start edge is on the right.
            int temp = dialogEnd;
            dialogEnd = dialogStart;
            dialogStart = temp;
        }
        this.insets = new Rect(dialogStart, dialogTop, dialogEnd, dialogBottom);
        Class<?> declaringClass = RoundedDialog.class;
        TypedValue materialBackground = android.support.v4.media.session.a_2.u0(context2, 2130968884, declaringClass.getCanonicalName());
        // A resource id takes precedence: if the attribute points at a resource, the color is
        // loaded from it, otherwise data already holds the color.
        int backgroundColor = materialBackground.resourceId != 0 ? h_2.b(context2, materialBackground.resourceId) : materialBackground.data;
        TypedArray typedArray2 = context2.obtainStyledAttributes(null, G0.a_2.l, 2130968632, 2131951937);
        // Index 4 of the dialog style overrides the theme color; backgroundColor is only the
        // default when the style does not set it.
        int backgroundInt = typedArray2.getColor(4, backgroundColor);
        typedArray2.recycle();
        g materialShapeDrawable = new g(context2, null, 2130968632, 2131951937);
        materialShapeDrawable.j(context2);
        ColorStateList backgroundTint = ColorStateList.valueOf(backgroundInt);
        materialShapeDrawable.l(backgroundTint);
        // android.R.attr.dialogCornerRadius exists only from API 28, so older platforms keep the
        // drawable's shape as built.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            // getDimension converts to pixels, e.g. 28dp at density 2.0 gives 56.0.
            float rawRadius = typedValue.getDimension(((j.g) this.f).a.getResources().getDisplayMetrics());
            // An attribute that is missing, is not a dimension, or has a negative size leaves the
            // shape unchanged.
            if(typedValue.type == TypedValue.TYPE_DIMENSION && rawRadius >= 0.0f) {
                // Each of the four builder slots gets its own d1.a_2 of the same radius before a()
                // builds the model passed to setShapeAppearanceModel.
                j_2 shapeBuilder = materialShapeDrawable.e.a.e();
                d1.a_2 radius = new d1.a_2(rawRadius);
                shapeBuilder.e = radius;
                shapeBuilder.f = new d1.a_2(rawRadius);
                shapeBuilder.g = new d1.a_2(rawRadius);
                shapeBuilder.h = new d1.a_2(rawRadius);
                materialShapeDrawable.setShapeAppearanceModel(shapeBuilder.a());
            }
        }
        background = materialShapeDrawable;
    }

    private static int themeResource(Context context) {
        TypedValue themeAttribute = android.support.v4.media.session.a_2.q0(context, 2130969363);
        // Returns 0 when q0 yields null, which themedContext treats as "do not wrap".
        return themeAttribute == null ? 0 : themeAttribute.data;
    }

    private static Context themedContext(Context context) {
        int themeResource = themeResource(context);
        // The incoming context is replaced by j1.a_2.a's result, which is then wrapped in a c_2
        // only when themeResource is nonzero.
        context = j1.a_2.a(context, null, 2130968632, 2131951937);
        return themeResource != 0 ? new c_2(context, themeResource) : context;
    }

    @Override
    public final j.j_2 a() {
        j.j_2 dialog = super.a();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        g bg = this.background;
        if (bg != null) {
            // Loads the view helper's shared state before reading the elevation
            WeakHashMap viewHelperState = P_2.a;
            bg.k(G_2.e(decorView));
        }
        Rect insets = this.insets;
        // InsetDrawable draws nothing in the inset margin; for example, insets of 24 on each side
        // shrink a 1080-wide window's visible background to 1032.
        InsetDrawable insetDrawable = new InsetDrawable(bg, insets.left, insets.top, insets.right, insets.bottom);
        window.setBackgroundDrawable(insetDrawable);
        // The listener takes the same Rect, so its hit area matches the drawn background.
        decorView.setOnTouchListener(new TouchOutsideListener(dialog, insets));
        return dialog;
    }

    @Override
    public final void g(final CharSequence text, final DialogInterface.OnClickListener listener) {
        super.g(null, null);
    }

    public final void setMultiChoiceItems(final CharSequence[] items, final boolean[] initialSelected, final DaySelectionListener listener) {
        super.f(items, initialSelected, listener);
    }

    public final void setTitle(final String text) {
        // Calls super.g directly, because this class's own g override discards its arguments.
        super.g(text, null);
    }
}
