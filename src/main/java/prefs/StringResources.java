package prefs;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.Arrays;
import java.util.List;

import app.preference.Pref;
import app.settings.AppSettings;
import app.settings2.GlobalState;

/**
 * The texts of a settings screen, read from its context, and the "attribute" settings: those that
 * turn the screen off and so need what the chosen screen-off method needs.
 */
public final class StringResources {
    public static final List<Pref> ATTRIBUTE_PREFERENCE_DESCRIPTIONS;

    static {
        // Read once when the class loads, so GlobalState must have its settings by then.
        AppSettings settings = GlobalState.getGlobalState().getSettings();
        ATTRIBUTE_PREFERENCE_DESCRIPTIONS = Arrays.asList(settings.customTimeoutEnabled, settings.proximityScreenOff,
                settings.layDownLock, settings.interactionTimeout);
    }

    public final Context context;

    public StringResources(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public CharSequence getText(int resId) {
        return context.getText(resId);
    }

    /** The text with a check mark in front: a capability the device has. */
    public CharSequence getAffirmativeString(int resId) {
        // The check mark and a space come first; the styling of the resource text is kept.
        return new SpannableStringBuilder("\u2713 ").append(context.getText(resId));
    }
}
