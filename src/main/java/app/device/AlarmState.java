/*
 * Alarm scheduling state, created lazily by Services.getAlarmState; ScreenState clears scheduled
 * when the screen goes inactive.
 */
package app.device;

import android.app.AlarmManager;

public final class AlarmState {

    public static final Services holder = new Services();
    public boolean scheduled;
    public long timeMillis;
    public AlarmManager alarmManager;
}
