package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    final Context context = RuntimeEnvironment.getApplication();

    SharedPreferences store() {
        // This is the preferences file AppSettings reads, so values written here are seen as those
        // of an older install.
        return context.getSharedPreferences("de.rallero.glimpse.preferences.Prefs.SETTINGS", Context.MODE_MULTI_PROCESS);
    }

    @Test
    public void firstStartWritesDefaults() {
        AppSettings settings = new AppSettings(context);

        assertTrue(store().getBoolean("initialized", false));
        assertTrue(settings.enabled.isSet());
        assertEquals(Integer.valueOf(10), settings.customTimeout.get());
        assertEquals(-1, settings.nightMode.intValue());
        assertEquals(new HashSet<>(Arrays.asList("screen")), settings.recurrenceModes.getValues());
    }

    @Test
    public void upgradeMigratesOldValues() {
        // Setting "initialized" makes this an upgrade rather than a first start. commit writes
        // synchronously, before AppSettings reads the file.
        store().edit().putBoolean("initialized", true).putBoolean("use_root", true)
                .putStringSet("white_list", new HashSet<>(Arrays.asList("a.b")))
                .putInt("quiet_time_start", 1200).putInt("quiet_time_end", 420)
                .putBoolean("debug_mode", true).putInt("custom_timeout", 2)
                .putBoolean("fade", false).commit();

        AppSettings settings = new AppSettings(context);

        // use_root becomes screen-off method 1, and the old key is removed.
        assertEquals(1, settings.screenOffMethod.intValue());
        assertFalse(store().contains("use_root"));
        assertEquals(new HashSet<>(Arrays.asList("a.b")), settings.appList.getValues());
        assertFalse(store().contains("white_list"));
        ScheduleRule rule = settings.historyStore.rules.get(0);
        // The old times are minutes of the day: 1200 is 20:00 and 420 is 07:00.
        assertEquals(1200, rule.startMinute);
        assertEquals(420, rule.endMinute);
        // the old debug flag turns the screen-on limit on, which keeps the time at 5 s or more
        assertTrue(settings.customTimeoutEnabled.get());
        assertEquals(Integer.valueOf(5), settings.customTimeout.get());
        assertFalse(settings.fadeEffect.get());
        assertFalse(store().contains("fade"));

        // the rules survive a fresh read of the store
        settings.historyStore.reload();
        assertEquals(1, settings.historyStore.rules.size());
        // 127 is 0x7F, so the migrated rule runs on all seven days.
        assertEquals(127, settings.historyStore.find(rule.id).schedule);
    }

}
