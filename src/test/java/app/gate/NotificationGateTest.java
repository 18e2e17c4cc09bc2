package app.gate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;
import android.service.notification.NotificationListenerService.Ranking;
import android.service.notification.NotificationListenerService.RankingMap;
import android.service.notification.StatusBarNotification;

import app.device.BatteryState;
import app.notify.NotificationEntry;
import app.settings.AppSettings;
import app.settings.ScheduleRule;
import app.settings2.GlobalState;

import de.rallero.glimpse.service.EngineTestSupport;
import de.rallero.glimpse.service.receivers.NotificationServiceImpl;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schedule.IgnoreReason;

/** The gate's rules, in the order they are checked, with the reason each one records. */
@RunWith(RobolectricTestRunner.class)
public class NotificationGateTest {
    private Application app;
    private GlobalState gs;
    private AppSettings settings;

    @Before
    public void setUp() {
        EngineTestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
        gs = GlobalState.getInstance();
        settings = gs.getSettings();
    }

    private IgnoreReason wakeRefusal(int wakeType) {
        // The request records the reason of the rule that refused.
        GlimpseRequest request = new GlimpseRequest(0, (byte) 0);
        return NotificationGate.canWake(gs, wakeType, request) ? null : request.reason;
    }

    private IgnoreReason deliveryRefusal(String pkg, int flags, int priority) {
        Notification notification = new Notification.Builder(app, "c").setSmallIcon(1).setPriority(priority).build();
        notification.flags |= flags;
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, 10123, 0, notification,
                Process.myUserHandle(), null, 0);
        GlimpseRequest request = new GlimpseRequest(0, (byte) 0);
        NotificationEntry entry = new NotificationEntry(sbn, new RankingMap(new Ranking[0]), false);
        // 0xFFFF checks every delivery rule.
        return NotificationGate.shouldDeliver(gs, entry, 0xFFFF, request) ? null : request.reason;
    }

    private ScheduleRule quietTime(int startMinute, int endMinute, int days) {
        ScheduleRule rule = settings.historyStore.createRule(settings.historyStore.newId());
        rule.startMinute = startMinute;
        rule.endMinute = endMinute;
        rule.schedule = days;
        settings.historyStore.addRule(rule);
        return rule;
    }

    @Test
    public void wakeRulesRefuseInOrderAndOnlyForTheirBits() {
        // Status 3 is BATTERY_STATUS_DISCHARGING, so the battery state exists and reports not
        // charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", 3));
        BatteryState battery = BatteryState.holder.getBatteryState();
        settings.enabled.set(false);
        app.getSystemService(AudioManager.class).setMode(AudioManager.MODE_IN_CALL);
        // Quiet all day, on all seven days (0x7F).
        quietTime(0, 24 * 60, 0x7F);
        BatteryState.holder.getScreenState().screenOn = true;
        settings.onlyWhenCharging.set(true);
        battery.charging = false;
        settings.skipWhenPowerSaving.set(true);
        battery.powerSaveEnabled = true;

        // Every rule refuses here. Each following mask clears the bits already passed: 0x1
        // disabled, 0x8 in call, 0x20 blocked, 0x10 already on, 0x800 not charging.
        assertEquals(IgnoreReason.GlimpseIgnoredDisabled, wakeRefusal(0xFFFF));
        assertEquals(IgnoreReason.GlimpseIgnoredInCall, wakeRefusal(0xFFFF & ~0x1));
        assertEquals(IgnoreReason.GlimpseIgnoredBlocked, wakeRefusal(0xFFFF & ~0x9));
        assertEquals(IgnoreReason.GlimpseAlreadyOn, wakeRefusal(0xFFFF & ~0x29));
        assertEquals(IgnoreReason.GlimpseIgnoredNotCharging, wakeRefusal(0xFFFF & ~0x39));
        assertEquals(IgnoreReason.GlimpseIgnoredPowerSaving, wakeRefusal(0xFFFF & ~0x839));
        // Wake type 0 checks no rule at all.
        assertEquals(null, wakeRefusal(0));
    }

    @Test
    public void deliveryRulesAndTheAppSelection() {
        assertEquals(IgnoreReason.NotificationIgnoredOngoing, deliveryRefusal("com.a", Notification.FLAG_ONGOING_EVENT, 0));
        settings.minPriority.setValue(settings.minPriority.labelFallback);
        // The fallback minimum refuses a priority-0 notification, which the default minimum lets
        // through.
        assertEquals(IgnoreReason.NotificationIgnoredPriority, deliveryRefusal("com.a", 0, 0));
        settings.minPriority.setValue(settings.minPriority.labelDefault);
        assertEquals(IgnoreReason.NotificationIgnoredSystem, deliveryRefusal("android", 0, 0));

        settings.appList.setValues(Collections.singleton("com.a"));
        settings.allApps.set(false);
        assertEquals(null, deliveryRefusal("com.a", 0, 0));
        assertEquals(IgnoreReason.NotificationIgnoredNotWhitelisted, deliveryRefusal("com.b", 0, 0));
        // The app's own package passes although it is not in the list.
        assertEquals(null, deliveryRefusal(app.getPackageName(), 0, 0));
        settings.allApps.set(true);
        // With allApps set, the same list refuses its apps instead.
        assertEquals(IgnoreReason.NotificationIgnoredBlacklisted, deliveryRefusal("com.a", 0, 0));
        assertEquals(null, deliveryRefusal("com.b", 0, 0));
    }

    @Test
    public void quietTimeCountsOnTheDayItBeganAndDoNotDisturbBlocks() {
        settings.allApps.set(true);
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Sunday is day 0, the lowest bit of the schedule.
        int today = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // from a minute ago to a minute ahead; it began the day before only when it is 00:00 now
        int startDay = minute == 0 ? (today + 6) % 7 : today;
        // 1439 is −1 modulo 1440. At 00:00, for example, the rule runs from 23:59 on the day
        // before until 00:01; here it is scheduled on every day except the day it starts.
        ScheduleRule rule = quietTime((minute + 1439) % 1440, (minute + 1) % 1440, 0x7F & ~(1 << startDay));
        assertEquals(null, deliveryRefusal("com.a", 0, 0));
        rule.schedule = 1 << startDay;
        assertEquals(IgnoreReason.NotificationIgnoredBlocked, deliveryRefusal("com.a", 0, 0));
        rule.startMinute = rule.endMinute = minute;
        rule.schedule = 1 << today;
        assertEquals("equal start and end: a whole day", IgnoreReason.NotificationIgnoredBlocked, deliveryRefusal("com.a", 0, 0));
        rule.enabled = false;
        assertEquals(null, deliveryRefusal("com.a", 0, 0));

        NotificationServiceImpl service = Robolectric.buildService(NotificationServiceImpl.class).create().get();
        // The gate reaches the service through the static instance; it is cleared at the end so
        // other tests do not see it.
        NotificationServiceImpl.instance = service;
        service.dndSilenced = true;
        // A silenced Do Not Disturb state blocks only once dndSetting is on.
        assertEquals(null, wakeRefusal(0x20));
        settings.dndSetting.set(true);
        assertEquals(IgnoreReason.GlimpseIgnoredBlocked, wakeRefusal(0x20));
        NotificationServiceImpl.instance = null;
    }
}
