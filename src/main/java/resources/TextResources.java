package resources;

import android.content.Context;

import androidx.core.text.HtmlCompat;

/** The texts of the status cards: plain, styled as written, or from HTML markup. */
public final class TextResources {
    public final Context context;

    public TextResources(Context context) {
        this.context = context;
    }

    public String string(int resId) {
        return context.getString(resId);
    }

    public CharSequence text(int resId) {
        return context.getText(resId);
    }

    public CharSequence styledText(int resId) {
        // getString drops the resource's styling, so the markup is parsed from the plain string.
        // Legacy mode puts blank lines between block elements.
        return HtmlCompat.fromHtml(context.getString(resId), HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
