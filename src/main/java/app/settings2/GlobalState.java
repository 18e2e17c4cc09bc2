package app.settings2;

import C2.k;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import app.settings.AppSettings;

import control.Lifecycle;

import de.rallero.glimpse.App;

import i18n.LanguageCodes;
import i18n.LocaleUtils;

import j.t_2;

import java.util.Locale;

import listeners.StartupListener;

import q.p_2;

public final class GlobalState implements StartupListener {

    public static GlobalState instance;

    public AppSettings settings;

    public final p_2 listener = new p_2(this);
    public Lifecycle lifecycle;
    public HandlerThread thread;
    public Looper looper;
    public Handler handler;
    public boolean initialized;
    public PrefsChangeDebouncer prefsListener;

    /**
     * Builds the singleton on first call. The locale is applied before the thread name is read, so
     * the name comes from the localized context.
     */
    public static GlobalState getInstance() {
        if (instance == null) {
            // The instance is published before setup ends, so a nested getInstance call during
            // setup gets a partly built object.
            instance = new GlobalState();
            instance.lifecycle = Lifecycle.NONE;
            instance.applyLocale();
            String str = App.appContextAlias.getString(2131886232);
            instance.thread = new HandlerThread(str);
            instance.thread.start();
            instance.looper = instance.thread.getLooper();
            instance.handler = new Handler(instance.looper);
            instance.prefsListener = new PrefsChangeDebouncer();
            instance.getSettings().prefStore.registerOnSharedPreferenceChangeListener(instance.prefsListener);
            t_2.m(instance.getSettings().sensorMode.getInt());
        }

        return instance;
    }

    /**
     * Access the shared application settings. Thread safe.
     */
    public AppSettings getSettings() {
        // Checked again inside the lock so two racing first callers create only one AppSettings.
        if (settings == null) {
            synchronized (this) {
                if (settings == null) {
                    settings = new AppSettings(App.appContextAlias);
                }
            }
        }
        return settings;
    }

    @Override
    public final void reload() {
        getSettings().load(App.appContextAlias);
        // Re-apply the locale only when the language preference changed
        if (LocaleUtils.hasLanguageChanged(getSettings().lastError.getString())) {
            applyLocale();
        }
        // Runs after the reload and locale update so the refresh sees both.
        lifecycle.refresh();
    }

    public final void applyLocale() {
        String str;
        Locale locale;
        Context context;

        str = getSettings().lastError.getString();
        // An empty language preference means "follow the system locale".
        if (TextUtils.isEmpty(str)) {
            str = LocaleUtils.systemLocale().toLanguageTag();
        }
        k.e("language", str);
        locale = LocaleUtils.fromTag(str);
        int i = 0;

        // Fall back to the system locale when the language is not supported
        while (true) {
            // Each of the first 23 supported codes is tested against both the bare language and
            // the full tag; with no match, the system locale is used.
            if (i < 23) {
                String str2 = LanguageCodes.SUPPORTED[i];
                if (k.a(str2, locale.getLanguage()) || k.a(str2, locale.toLanguageTag())) {
                    break;
                }
                ++i;
            } else {
                locale = LocaleUtils.systemLocale();
                break;
            }
        }

        k.d("toLanguageTag(...)", locale.toLanguageTag());
        LocaleUtils.currentLocale = locale;

        context = App.appContext;
        k.e("context", context);
        Configuration config = context.getResources().getConfiguration();
        k.d("getConfiguration(...)", config);

        // A new configuration context is built only when the locale differs, so an unchanged
        // locale keeps the base context.
        if (!LocaleUtils.fromConfiguration(config).equals(LocaleUtils.currentLocale)) {
            Configuration Configuration = new Configuration();
            Configuration.setLocale(LocaleUtils.currentLocale);
            Context localized = context.createConfigurationContext(Configuration);
            k.d("createConfigurationContext(...)", localized);
            context = localized;
        }
        // The result goes to appContextAlias while appContext stays the base, so repeated calls
        // never wrap an already localized context.
        App.appContextAlias = context;
    }
}
