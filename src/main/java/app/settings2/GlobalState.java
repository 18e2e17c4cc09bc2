/*
 * Holds one lazily built process-wide instance that owns the app settings, a single logger, a
 * notification sink and a background HandlerThread with its Handler. getInstance sets these up on
 * the first call in a fixed order: sink, locale, thread, preference listener, night mode, then
 * applySettings. reload re-reads stored settings, re-applies the locale only if the language
 * preference changed, then pushes settings to the logger and sink. applyLocale resolves the
 * language preference to a supported Locale and installs a context carrying it as
 * App.appContextAlias.
 */
package app.settings2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import app.log.Logger;
import app.notify.NotificationSink;
import app.settings.AppSettings;

import component.Reloadable;

import de.rallero.glimpse.App;

import i18n.LanguageCodes;
import i18n.LocaleUtils;

import java.util.Locale;
import java.util.Objects;

public final class GlobalState implements Reloadable {

    public static GlobalState instance;

    public AppSettings settings;

    // One logger under the three names its callers use.
    public final Logger logger = new Logger();
    public final Logger holder = logger;
    public final Logger log = logger;
    public NotificationSink notificationSink;
    public HandlerThread thread;
    public Looper looper;
    public Handler handler;
    public boolean airplaneMode;
    public PrefsChangeDebouncer prefsListener;

    public static GlobalState getInstance() {
        if (instance == null) {
            instance = new GlobalState();
            // Assigned before anything else because applySettings, called last in this block,
            // calls refresh on this sink.
            instance.notificationSink = NotificationSink.NONE;
            // Runs before getString so the thread name is looked up through the context
            // applyLocale installs; applyLocale itself calls getSettings, so the settings object
            // is built from App.appContextAlias as it stood before this call replaced it.
            instance.applyLocale();
            String str = App.appContextAlias.getString(2131886232);
            instance.thread = new HandlerThread(str);
            instance.thread.start();
            // HandlerThread.getLooper waits until the started thread has prepared its looper, so
            // the handler below posts work to that background thread.
            instance.looper = instance.thread.getLooper();
            instance.handler = new Handler(instance.looper);
            instance.prefsListener = new PrefsChangeDebouncer();
            // Registered only once, because this block runs only while instance is null.
            instance.getSettings().prefStore.registerOnSharedPreferenceChangeListener(instance.prefsListener);
            AppCompatDelegate.setDefaultNightMode(instance.getSettings().nightMode.getInt());
            instance.applySettings();
        }

        return instance;
    }

    public static GlobalState getGlobalState() {
        return getInstance();
    }

    public static GlobalState get() {
        return getInstance();
    }

    /**
     * Access the shared application settings. Thread safe.
     */
    public AppSettings getSettings() {
        if (settings == null) {
            synchronized (this) {
                if (settings == null) {
                    // Created once; reload refreshes this same object through load rather than
                    // replacing it.
                    settings = new AppSettings(App.appContextAlias);
                }
            }
        }
        return settings;
    }

    public AppSettings settings() {
        return getSettings();
    }

    public AppSettings getPrefs() {
        return getSettings();
    }

    public AppSettings getStore() {
        return getSettings();
    }

    public AppSettings getSharedPreferences() {
        return getSettings();
    }

    @Override
    public final void reload() {
        // Loading first lets the language check and applySettings read the newly stored values.
        getSettings().load(App.appContextAlias);
        // Re-apply the locale only when the language preference changed
        if (LocaleUtils.hasLanguageChanged(getSettings().language.getString())) {
            applyLocale();
        }
        applySettings();
    }

    /**
     * Hands the current settings to the parts that keep a copy: the logger and the notification
     * sink.
     */
    public final void applySettings() {
        // holder and log refer to this same Logger, so this one assignment switches all three.
        logger.enabled = getSettings().logBuffer.get();
        notificationSink.refresh();
    }

    public final void applyLocale() {
        String str;
        Locale locale;
        Context context;

        str = getSettings().language.getString();
        if (TextUtils.isEmpty(str)) {
            // A null or empty language preference falls back to the system locale's tag.
            str = LocaleUtils.systemLocale().toLanguageTag();
        }
        Objects.requireNonNull(str, "language");
        locale = LocaleUtils.fromTag(str);
        int i = 0;

        // Fall back to the system locale when the language is not supported
        while (true) {
            // Each supported code is tested against both the bare language and
            // the full tag; with no match, the system locale is used.
            if (i < LanguageCodes.SUPPORTED.length) {
                String str2 = LanguageCodes.SUPPORTED[i];
                // Example: if SUPPORTED held "pt-BR" but not "pt", the tag "pt-BR" matches by full
                // tag, while "pt-PT" fails both tests and ends with the system locale.
                if (Objects.equals(str2, locale.getLanguage()) || Objects.equals(str2, locale.toLanguageTag())) {
                    break;
                }
                ++i;
            } else {
                locale = LocaleUtils.systemLocale();
                break;
            }
        }

        Objects.requireNonNull(locale.toLanguageTag(), "toLanguageTag(...)");
        LocaleUtils.currentLocale = locale;

        context = App.appContext;
        Objects.requireNonNull(context, "context");
        Configuration config = context.getResources().getConfiguration();
        Objects.requireNonNull(config, "getConfiguration(...)");

        // When the current configuration already reports this locale, plain App.appContext is kept
        // and no configuration context is created.
        if (!LocaleUtils.fromConfiguration(config).equals(LocaleUtils.currentLocale)) {
            Configuration Configuration = new Configuration();
            Configuration.setLocale(LocaleUtils.currentLocale);
            Context localized = context.createConfigurationContext(Configuration);
            Objects.requireNonNull(localized, "createConfigurationContext(...)");
            context = localized;
        }
        App.appContextAlias = context;
    }
}
