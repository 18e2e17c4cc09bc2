/*
 * Finds the display title for a ringtone URI string and passes it to the Preference held in
 * ringers. h builds a fresh loader with the same URI and preference around the given completion,
 * and f does that and then runs k on it. k resolves the default notification URI to the current
 * default, asks RingtoneManager for the ringtone and then its title, and keeps the raw URI string
 * whenever a step fails or returns null.
 */
package app.ui.listeners;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.preference.Preference;

import app.notify.NotificationUtils;
import de.rallero.glimpse.App;

import java.util.HashMap;

public final class RingtoneTitleLoader extends u2.h_2 implements B2.c_2 {
    public final String uriString;
    public final Preference ringers;

    public RingtoneTitleLoader(String str, Preference preference, s2.c_2 completion) {
        super(completion);
        this.uriString = str;
        this.ringers = preference;
    }

    @Override
    public final s2.c_2 h(Object value, s2.c_2 completion) {
        return new RingtoneTitleLoader(this.uriString, this.ringers, completion);
    }

    @Override
    public final Object f(Object p1, Object p2) {
        RingtoneTitleLoader loader = (RingtoneTitleLoader) h(p1, (s2.c_2) p2);
        o2.t_2 unit = o2.t_2.a;
        loader.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        D1.c_2.e0(obj);
        Context appContext = App.appContext;
        HashMap uriDurationCache = NotificationUtils.uriDurationCache;
        String title = this.uriString;
        Uri uri = Uri.parse(title);
        // The default notification URI is resolved to the ringtone it points to
        if (uri.equals(Settings.System.DEFAULT_NOTIFICATION_URI)) {
            // An exception leaves uri as it is, so the lookup goes on with the default URI itself.
            try {
                Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(appContext, 2);
                if (defaultUri != null) {
                    uri = defaultUri;
                }
            } catch (Exception e) {
            }
        }
        Ringtone ringtone = RingtoneManager.getRingtone(appContext, uri);
        if (ringtone != null) {
            try {
                // title still holds the URI string here. It is replaced only when a ringtone was
                // found and getTitle did not throw.
                title = ringtone.getTitle(appContext);
            } catch (Exception e2) {
            }
        }
        this.ringers.B(title);
        return o2.t_2.a;
    }
}
