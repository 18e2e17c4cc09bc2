package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.preference.IntPref;
import app.preference.RangeStep;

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
        return context.getSharedPreferences("de.rallero.glimpse.preferences.Prefs.SETTINGS", 4);
    }

    @Test
    public void firstStartWritesDefaults() {
        AppSettings settings = new AppSettings(context);

        assertTrue(store().getBoolean("initialized", false));
        assertTrue(settings.enabled.isSet());
        assertEquals(Integer.valueOf(10), settings.lifetime.get());
        assertEquals(-1, settings.nightMode.intValue());
        assertEquals(new HashSet<>(Arrays.asList("screen")), settings.recurrenceModes.getValues());
    }

    @Test
    public void upgradeMigratesOldValues() {
        store().edit().putBoolean("initialized", true).putBoolean("use_root", true)
                .putStringSet("white_list", new HashSet<>(Arrays.asList("a.b")))
                .putInt("quiet_time_start", 1200).putInt("quiet_time_end", 420)
                .putBoolean("debug_mode", true).putInt("custom_timeout", 2)
                .putBoolean("fade", false).commit();

        AppSettings settings = new AppSettings(context);

        assertEquals(1, settings.screenOffMethod.intValue());
        assertFalse(store().contains("use_root"));
        assertEquals(new HashSet<>(Arrays.asList("a.b")), settings.appList.getValues());
        assertFalse(store().contains("white_list"));
        ScheduleRule rule = settings.historyStore.rules.get(0);
        assertEquals(1200, rule.startMinute);
        assertEquals(420, rule.endMinute);
        // the old debug flag turns the screen-on limit on, which keeps the time at 5 s or more
        assertTrue(settings.lifetimeLimit.get());
        assertEquals(Integer.valueOf(5), settings.lifetime.get());
        assertFalse(settings.fadeEffect.get());
        assertFalse(store().contains("fade"));

        // the rules survive a fresh read of the store
        settings.historyStore.reload();
        assertEquals(1, settings.historyStore.rules.size());
        assertEquals(127, settings.historyStore.find(rule.id).schedule);
    }

    @Test
    public void intPrefsClampAndMapSteps() {
        AppSettings settings = new AppSettings(context);
        IntPref timeout = settings.lifetime;

        timeout.set(5000);
        assertEquals(Integer.valueOf(1800), timeout.get());
        store().edit().putInt(timeout.key, -3).commit();
        assertEquals(Integer.valueOf(1), timeout.get());

        // "60/1;120/10;1860/60" from 1: 59 single steps, 6 of ten, 29 of sixty
        assertEquals(94, timeout.stepHandle.count);
        RangeStep step = timeout.stepHandle.getStepFor(1800);
        assertEquals(1800, step.startValue + (step.length - 1) * step.increment);

        // read-only prefs keep the value read at start
        store().edit().putInt(settings.threshold.key, 100).commit();
        settings.load(context);
        assertEquals(Integer.valueOf(750), settings.threshold.get());
    }
}
