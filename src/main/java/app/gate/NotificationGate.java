/*
 * Decides whether a notification may wake the screen, in two stages: canWake tests device-wide
 * conditions and shouldDeliver tests the notification itself. Each method takes a wakeType bit
 * mask that switches individual tests on and stops at the first test that fails. Most rejections
 * are logged through glob.holder, and when a GlimpseRequest is passed in, the matching
 * IgnoreReason is stored in it. Both methods consult the shared static BlockedRule checker.
 */
package app.gate;

import counter.BlockedRule;

import de.rallero.glimpse.App;

import app.device.AudioModeState;
import app.device.BatteryState;
import app.device.ScreenState;

import app.notify.NotificationEntry;

import app.settings.StylePreference;

import app.settings2.GlobalState;

import schedule.IgnoreReason;

import java.util.HashSet;

public abstract class NotificationGate {
	/**
	 * A check result of 1 is the only result that rejects; canWake passes a null entry, and
	 * shouldDeliver passes the notification.
	 */
	public static final BlockedRule checker = new BlockedRule();

	/**
	 * Each test runs only when its bit is set, so the order of the tests decides which reason gets
	 * reported. For example, with wakeType 0x11 and the main switch off, the method returns at the
	 * first test and never reads the screen state. With no bits set, it returns true.
	 */
	public static boolean canWake(GlobalState glob, int wakeType, GlimpseRequest info) {
		// glimpse still enabled?
		if((wakeType & 1) != 0 && !glob.getSettings().enabled.getValue()) {
			glob.holder.log("GC_MAINSWITCH", "main switch disabled");
			if(info != null) info.reason = IgnoreReason.GlimpseIgnoredDisabled;
			return false;
		}

		// incall override?
		if((wakeType & 8) != 0 && AudioModeState.holder.getAudioState().isInCall()) {
			glob.holder.log("GC_INCALL", "in call");
			if(info != null) info.reason = IgnoreReason.GlimpseIgnoredInCall;
			return false;
		}

		// blocked by the notification checker?
		if((wakeType & 0x20) != 0 && checker.check(glob, null) == 1) {
			if(info != null) info.reason = IgnoreReason.GlimpseIgnoredBlocked;
			return false;
		}

		// is glimpse already on?
		if((wakeType & 0x10) != 0 && ScreenState.holder.getScreenState().isScreenActive()) {
			glob.holder.log("GC_SCREENALREADYON", "screen already on");
			if(info != null) info.reason = IgnoreReason.GlimpseAlreadyOn;
			return false;
		}

		// is battery charging?
		if((wakeType & 0x800) != 0 && glob.getSettings().onlyWhenCharging.getValue()) {
			// The charging state is read only when onlyWhenCharging is on; with that setting off,
			// bit 0x800 has no effect, and bit 0x1000 behaves the same way with
			// skipWhenPowerSaving.
			if(!BatteryState.holder.getBatteryState().charging) {
				glob.holder.log("GC_CHARGE", "currently not charging");
				if(info != null) info.reason = IgnoreReason.GlimpseIgnoredNotCharging;
				return false;
			}
		}

		// is powerSaving?
		if((wakeType & 0x1000) != 0 && glob.getSettings().skipWhenPowerSaving.getValue()) {
			if(BatteryState.holder.getBatteryState().powerSaveEnabled) {
				glob.holder.log("GC_POWERSAVE", "currently power saving");
				if(info != null) info.reason = IgnoreReason.GlimpseIgnoredPowerSaving;
				return false;
			}
		}

		return true;
	}

	/**
	 * The ordering follows the same first-failure rule as canWake, but the BlockedRule test runs
	 * whatever wakeType holds.
	 */
	public static boolean shouldDeliver(GlobalState glob, NotificationEntry info, int wakeType, GlimpseRequest state) {
		// reject non-clearable notifications
		if((wakeType & 0x80) != 0 && !info.sbn.isClearable()) {
			glob.holder.log("GC_ONGOING", "reject ongoing/non-clearable notifications");
			if(state != null) state.reason = IgnoreReason.NotificationIgnoredOngoing;
			return false;
		}

		// return if priority is not high enough
		if((wakeType & 0x100) != 0) {
			StylePreference wPrio = glob.getSettings().minPriority;
			String pe = wPrio.getValue();

			// The chosen label sets the minimum importance: labelDefault gives 2, labelAlternate
			// gives 3, labelFallback gives 4, and a value that matches none of them keeps 3.
			int min_prio = 3;
			if(wPrio.labelDefault.equals(pe)) min_prio = 2;
			else if(wPrio.labelAlternate.equals(pe)) min_prio = 3;
			else if(wPrio.labelFallback.equals(pe))  min_prio = 4;

			// The comparison is strict, so an importance equal to the minimum passes; for example,
			// with labelFallback (4), importance 3 is rejected and importance 4 is accepted.
			if(info.getImportance() < min_prio) {
				glob.holder.log("GC_PRIO", "reject: " + info.getImportance() + " < min_prio " + min_prio);
				if(state != null) state.reason = IgnoreReason.NotificationIgnoredPriority;
				return false;
			}
		}

		// blocked by the notification checker?
		if(checker.check(glob, info) == 1) {
			if(state != null) state.reason = IgnoreReason.NotificationIgnoredBlocked;
			return false;
		}

		// ignore system notifications
		if((wakeType & 0x200) != 0) {
			String packageName = info.getPackageName();
			// Only exact package names match, and calling equals on the constant also handles a
			// null package name.
			if ("com.android.systemui".equals(packageName) || "android".equals(packageName) || "system".equals(packageName)) {
				glob.holder.log("GC_SYSTEM", "reject system notifications");
				if(state != null) state.reason = IgnoreReason.NotificationIgnoredSystem;
				return false;
			}
		}

		// filter through applist
		if((wakeType & 0x400) != 0) {
			// always accept glimpse's own notifications
			String ownPkgName = App.appContextAlias.getPackageName();
			HashSet apps = glob.getSettings().appList.getStringSet();
			// wlist is true when allApps is off, meaning appList acts as an allow list; otherwise
			// appList acts as a deny list.
			boolean wlist = !glob.getSettings().allApps.getValue();
			// The app's own package is added to an allow list and removed from a deny list, so its
			// own notifications always pass this filter.
			if(wlist) apps.add(ownPkgName);
			else      apps.remove(ownPkgName);

			boolean found = apps.contains(info.getPackageName());
			// The filter rejects when membership disagrees with the mode; for example, with
			// allApps off and the package not listed, found is false and wlist is true, so the
			// method returns false.
			if (found != wlist) {
				glob.holder.log("GC_APPLIST", "notification is filtered through applist, white=" + wlist);
				if (state != null) {
					// allApps is read again here: off selects the not-whitelisted reason and on
					// selects the blacklisted one.
					state.reason = !glob.getSettings().allApps.getValue()
						? IgnoreReason.NotificationIgnoredNotWhitelisted
						: IgnoreReason.NotificationIgnoredBlacklisted;
				}
				return false;
			}
		}

		return true;
	}
}
