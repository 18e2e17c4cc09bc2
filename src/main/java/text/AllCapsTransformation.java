/*
 * A text transformation that shows text upper-cased in the locale held in its public field and
 * leaves null text null. Focus changes do nothing.
 */
package text;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // toString drops any spans, so styled text comes back plain. The locale must be set first,
        // because String.toUpperCase needs a non-null locale.
        return charSequence == null ? null : charSequence.toString().toUpperCase(this.locale);
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
    }
}
