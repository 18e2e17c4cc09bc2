/*
 * Requests and checks one special access kind selected by requestType. The kinds are 0
 * accessibility service, 1 ignoring battery optimizations, 2 device admin, 3 notification
 * listener, 4 drawing over other apps, and any other value exact alarms. Every branch of
 * requestPermission that opens a screen first calls ConditionPoller.watch, so polling is already
 * running while the user is in settings. isPermissionGranted answers for the same kind. Where the
 * device is older than the API a check needs, it reports true for battery, overlay and exact
 * alarms.
 */
package app.permission;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.build.FeatureFlags;

import app.permission2.PermissionHandler;

import de.rallero.glimpse.ActivityUtils;
import de.rallero.glimpse.App;
import de.rallero.glimpse.service.receivers.GlimpseAccessibilityService;
import de.rallero.glimpse.service.receivers.NotificationServiceImpl;
import de.rallero.glimpse.service.receivers.ScreenOffAdminReceiver;

import java.util.Iterator;

public final class SpecialAccessRequest implements PermissionHandler {
    public final int requestType;

    public SpecialAccessRequest(int i) {
        this.requestType = i;
    }

    @Override
    public final void requestPermission(Activity activity, boolean z) {
        switch (this.requestType) {
            case 0:
                // Watching starts before the screen opens; the first check runs once the main
                // looper is free.
                ConditionPoller.watch(this);
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                Context applicationContext = activity.getApplicationContext();
                ActivityUtils.startActivity(applicationContext, intent);
                return;
            case 1:
                // Below API 23 nothing is opened or polled, and isPermissionGranted reports true
                // there.
                if (FeatureFlags.isSdk23OrLater) {
                    ConditionPoller.watch(this);
                    Intent intent2 = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                    Context applicationContext2 = activity.getApplicationContext();
                    ActivityUtils.startActivity(applicationContext2, intent2);
                    return;
                }
                return;
            case 2:
                ConditionPoller.watch(this);
                Context context = App.appContextAlias;
                // This must be the same admin component that isPermissionGranted tests with
                // isAdminActive.
                ComponentName deviceAdmin = new ComponentName(context, ScreenOffAdminReceiver.class);
                Intent intent3 = new Intent("android.app.action.ADD_DEVICE_ADMIN");
                intent3.putExtra("android.app.extra.DEVICE_ADMIN", deviceAdmin);
                // The explanation text comes from an app string resource.
                intent3.putExtra("android.app.extra.ADD_EXPLANATION", context.getString(2131886522));
                // Device admin, overlay and exact alarm start for a result with request code 0.
                // The other cases go through ActivityUtils with the application context.
                activity.startActivityForResult(intent3, 0);
                return;
            case 3:
                ConditionPoller.watch(this);
                // The settings action comes from FeatureFlags instead of a fixed string.
                Intent intent4 = new Intent(FeatureFlags.notificationSettingsAction);
                Context applicationContext3 = activity.getApplicationContext();
                ActivityUtils.startActivity(applicationContext3, intent4);
                return;
            case 4:
                ConditionPoller.watch(this);
                Context applicationContext4 = activity.getApplicationContext();
                // The package: URI opens the overlay screen for this app directly.
                activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + applicationContext4.getPackageName())), 0);
                return;
            default:
                ConditionPoller.watch(this);
                Context applicationContext5 = activity.getApplicationContext();
                activity.startActivityForResult(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + applicationContext5.getPackageName())), 0);
                return;
        }
    }

    @Override
    public final boolean isPermissionGranted(Context context) {
        switch (this.requestType) {
            case 0:
                int i = GlimpseAccessibilityService.DEFAULT_FLAGS;
                try {
                    // getInt without a default throws SettingNotFoundException when the key is
                    // missing, which counts as not granted.
                    if (Settings.Secure.getInt(context.getContentResolver(), "accessibility_enabled") != 0) {
                        // Feedback type -1 is FEEDBACK_ALL_MASK, so enabled services of every type
                        // are listed.
                        Iterator<AccessibilityServiceInfo> it = ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).getEnabledAccessibilityServiceList(-1).iterator();
                        while (it.hasNext()) {
                            ResolveInfo resolveInfo = it.next().getResolveInfo();
                            // Only a service from this app's own package counts; another app's
                            // enabled service gives false.
                            if (resolveInfo != null && resolveInfo.serviceInfo != null && context.getPackageName().equals(resolveInfo.serviceInfo.packageName)) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return false;
                } catch (Settings.SettingNotFoundException unused) {
                    return false;
                }
            case 1:
                if (FeatureFlags.isSdk23OrLater) {
                    PowerManager powerManager = (PowerManager) context.getSystemService("power");
                    // A missing PowerManager is treated as granted.
                    return powerManager == null || powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
                }
                return true;
            case 2:
                ComponentName deviceAdmin = new ComponentName(context, ScreenOffAdminReceiver.class);
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService("device_policy");
                // A missing DevicePolicyManager is treated as not granted.
                if (devicePolicyManager != null) {
                    return devicePolicyManager.isAdminActive(deviceAdmin);
                }
                return false;
            case 3:
                // This branch uses App's context, not the context argument.
                Context context2 = App.appContextAlias;
                // isNotificationListenerAccessGranted needs API 27; an exception from it falls
                // through to the package check below.
                if (FeatureFlags.isSdk27OrLater) {
                    NotificationManager notificationManager = ContextCompat.getSystemService(context2, NotificationManager.class);
                    // A missing NotificationManager returns false at once, without the package
                    // check.
                    if (notificationManager == null) {
                        return false;
                    }
                    ComponentName componentName2 = new ComponentName(context2, NotificationServiceImpl.class);
                    try {
                        return notificationManager.isNotificationListenerAccessGranted(componentName2);
                    } catch (Exception unused2) {
                    }
                }
                // Used on older releases or after a failed check: granted when this package is in
                // the enabled listener packages.
                return NotificationManagerCompat.getEnabledListenerPackages(context2).contains(context2.getPackageName());
            case 4:
                if (FeatureFlags.isSdk23OrLater) {
                    try {
                        // A SecurityException counts as not granted; below API 23 the overlay
                        // counts as granted.
                        return Settings.canDrawOverlays(context);
                    } catch (SecurityException unused3) {
                        return false;
                    }
                }
                return true;
            default:
                // Only API 31 and later ask AlarmManager; older releases report true.
                if (FeatureFlags.isSdk31OrLater) {
                    AlarmManager alarmManager = ContextCompat.getSystemService(context, AlarmManager.class);
                    ApiCompat.checkExactAlarms(alarmManager);
                    return alarmManager.canScheduleExactAlarms();
                }
                return true;
        }
    }
}
