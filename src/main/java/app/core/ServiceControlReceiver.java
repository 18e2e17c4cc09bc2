package app.core;

import app.build.FeatureFlags;
import app.device.AlarmState;
import app.device.RingerState;
import app.events.EventBus;
import app.events.EventType;
import app.settings2.GlobalState;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import de.rallero.glimpse.App;
import de.rallero.glimpse.service.receivers.GlimpseAppWidgetProvider;
import de.rallero.glimpse.service.receivers.NotificationServiceImpl;
import de.rallero.glimpse.service.receivers.QuickSettingsService;
import de.rallero.glimpse.ui.activities.MainActivity;

import kotlin.Lazy;

/**
 * A broadcast receiver that works in one of two modes: it either
 * handles the Intents that enable, disable or toggle the Glimpse
 * service, or it handles general broadcasts from the system (user
 * present, airplane mode, next alarm clock and ringer mode changes).
 */
public final class ServiceControlReceiver extends BroadcastReceiver {

	public static ServiceControlReceiver controlInstance;
	public static ServiceControlReceiver broadcastInstance;

	/** 0: service control actions, 1: system broadcasts */
	public final int kind;

	public GlobalState gs;

	/**
	 * This form selects the system broadcast mode (kind 1), which takes the default branch of
	 * onReceive.
	 */
	public ServiceControlReceiver() {
		super();

		this.kind = 1;
	}

	/**
	 * Control mode (kind 0). The control branch of onReceive reads gs, so it must not be null.
	 */
	public ServiceControlReceiver(GlobalState gs) {
		super();

		this.kind = 0;
		this.gs = gs;
	}


	/** Sets the main switch and notifies everything that depends on it. */
	public void applyMainSwitch(boolean enable) {
		GlobalState gs = this.gs;
		// The setting is stored and applied before anything below is notified, so every listener
		// sees the new value.
		gs.getSettings().enabled.set(enable);
		gs.holder.log("GPSC", "toggle main switch, now: " + enable);
		gs.applySettings();

		// The instance is read and used under the lock, so code that changes it under the same
		// lock cannot run between the null check and the call.
		synchronized (NotificationServiceImpl.instanceLock) {
			NotificationServiceImpl service = NotificationServiceImpl.instance;
			if (service != null) service.refreshPrivacySetting();
		}

		// Quick settings tiles exist only from API 24 on.
		if (FeatureFlags.isSdk24OrLater) {
			// Redrawn under the tile's lock, so a tile that stops listening meanwhile is skipped.
			synchronized (QuickSettingsService.lock) {
				QuickSettingsService tileService = QuickSettingsService.instance;
				if (tileService != null) tileService.refreshTile();
			}
		}

		EventBus.instance.post(EventType.PREFERENCES_CHANGED, null);
		GlimpseAppWidgetProvider.updateWidgets(App.appContextAlias);

		String refreshAction = MainActivity.REFRESH_ACTION;
		Context appContext = App.appContextAlias;

		Intent refreshIntent = new Intent();
		refreshIntent.setAction(MainActivity.REFRESH_ACTION);
		// A failed broadcast is reported instead of thrown, so the changes already made above stay
		// in effect.
		try {
			appContext.sendBroadcast(refreshIntent);
		} catch (Exception e) {
			App.showCrashNotification(appContext, e);
		}
	}


	/**
	 * Receives the control Intents or the system broadcasts, depending
	 * on the mode of this receiver.
	 *
	 * <p>A call to {@link #onReceive(Context, Intent)} is handled on
	 * the main thread. This function therefore should be kept quick,
	 * otherwise it may occupy the main thread for too long and cause
	 * an "Application Not Responding" (ANR) alert.
	 *
	 * @param context The Context in which the receiver is running.
	 * @param intent The Intent being received.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (kind) {
			case 0: {
				GlobalState gs = this.gs;

				// A null intent or action is ignored. An unknown action is logged and then
				// dropped.
				if (intent == null) return;
				String action = intent.getAction();
				if (action == null) return;
				gs.holder.log("GPSC", "PublicServiceControl action=".concat(action));

				switch (action) {
					case "de.rallero.glimpse.ENABLE":
						applyMainSwitch(true);
						break;

					case "de.rallero.glimpse.DISABLE":
						applyMainSwitch(false);
						break;

					case "de.rallero.glimpse.TOGGLE":
						// Toggling inverts the currently stored setting.
						boolean enabled = !gs.getSettings().enabled.get();
						applyMainSwitch(enabled);
						break;
				}
				return;
			}

			default: {
				GlobalState global = this.gs;
				String action = intent.getAction();

				if (Intent.ACTION_USER_PRESENT.equals(action)) {
					global.holder.log("DL", "ACTION_USER_PRESENT");
					EventBus.instance.post(EventType.UNLOCKED, null);
				} else if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) {
					Context appContext = App.appContextAlias;
					// The global setting is 1 while airplane mode is on. A missing setting reads
					// as 0 and counts as off.
					global.airplaneMode = Settings.Global.getInt(appContext.getContentResolver(), "airplane_mode_on", 0) == 1;

					EventBus.instance.post(EventType.AIRPLANE_MODE_CHANGE, null);
				} else if (AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED.equals(action)) {
					AlarmState state = AlarmState.holder.getAlarmState();
					AlarmManager.AlarmClockInfo clock = state.alarmManager.getNextAlarmClock();

					if (clock == null) { // no more alarm scheduled
						// Example: if the known alarm time is 3000 ms in the past, differenceMs is
						// 3000 and the alarm counts as scheduled. With timeMillis 0 the difference
						// is the full epoch time, so the result is false.
						long differenceMs = System.currentTimeMillis() - state.timeMillis;

						if (differenceMs > 0 && differenceMs < 10000) {

							// the last known alarm time lies less than 10 s in the past
							state.scheduled = true;

						} else {

							state.scheduled = false;
						}

						// Cleared so that a later broadcast with no alarm cannot match the same
						// time again.
						state.timeMillis = 0;
					} else {

						// there is an upcoming alarm
						state.timeMillis = clock.getTriggerTime();
					}
				} else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
					// -1 marks a missing extra. Only non-negative modes are stored.
					int mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1);
					if (mode >= 0) {
						RingerState ringerState = (RingerState)((Lazy)RingerState.defaultInstance.cached).getValue();
						ringerState.ringerMode = mode;
						((GlobalState)ringerState.globalState.getValue()).holder.log("RMM", "new ringer mode " + ringerState.ringerMode);
					}
				}
				return;
			}
		}
	}
}
