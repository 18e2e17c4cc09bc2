/*
 * Computes a set of API-level booleans from Build.VERSION.SDK_INT once, when the class is first
 * loaded, and publishes several of them under more than one name. It also reads a UI version by
 * reflection from a vendor field. Device checks compare lower-cased manufacturer and model
 * strings. The notice helpers query the package manager through App.appContext, which must be set
 * before they run. The build-wide feature constants are fixed at true.
 */
package app.build;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import de.rallero.glimpse.App;

import java.util.Locale;

public abstract class FeatureFlags {
    public static final boolean isSdk22OrLater;
    public static final boolean isSdk23OrLater;
    public static final boolean isNougatOrLater;
    public static final boolean isSdk24OrLater;
    public static final boolean isOreoOrLater;
    public static final boolean isSdk26OrLater;
    public static final boolean isSdk27OrLater;
    public static final boolean isSdk28OrLater;
    public static final boolean isQOrLater;
    public static final boolean isSdk29OrLater;
    public static final boolean isSdk31OrLater;
    public static final boolean isSdk33OrLater;

    // Names the callers use for the same levels: wake-up sensors and interruption filters (21),
    // immutable pending intents (23), ranking importance (24), channels (26), show-when-locked
    // (27), bubbles (29), restricted accessibility settings for sideloaded apps (33).
    public static final boolean enabled;
    public static final boolean dndSupport;
    public static final boolean supportsImmutableIntents;
    public static final boolean hasRankingImportance;
    public static final boolean supportsNotificationChannels;
    public static final boolean hasChannels;
    public static final boolean useChannelImportance;
    public static final boolean selfTest;
    public static final boolean supportsShowWhenLocked;
    public static final boolean hasBubbles;
    public static final boolean accessibilityRestricted;

    // Features of this build, all on.
    public static final boolean extrasEnabled = true;
    public static final boolean isEnabled = true;
    public static final boolean isSensorsConditionEnabled = true;
    public static final boolean isUninstallEnabled = true;
    public static final boolean isUntrustedAppEnabled = true;
    public static final boolean checkPlayInstall = true;
    public static final boolean checkXiaomi = true;

    /**
     * This stays -1 unless the static block finds and derives a version. It is not final, and
     * compatLevel holds only the value it had at load time.
     */
    public static Integer oneUiVersion = -1;
    public static Integer compatLevel;
    public static String notificationSettingsAction;

    public static boolean isGalaxyS10Family() {
        if (!isSamsung()) {
            return false;
        }
        // Locale.ROOT keeps lower-casing independent of the device language, so prefix comparisons
        // behave the same on every device.
        String lowerCase = Build.MODEL.toLowerCase(Locale.ROOT);
        // Only these three model prefixes match, and any other manufacturer has already returned
        // false.
        return lowerCase.startsWith("sm-g970") || lowerCase.startsWith("sm-g973") || lowerCase.startsWith("sm-g975");
    }

    static {
        // SDK_INT is read once, and every flag below is compared against it, so the flags stay
        // fixed for the life of the process.
        int sdkInt = Build.VERSION.SDK_INT;

        // Chained assignments give each alias exactly the same value, and each final field is
        // assigned once here, as Java requires for static finals.
        enabled = dndSupport = sdkInt >= Build.VERSION_CODES.LOLLIPOP;
        isSdk22OrLater = sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1;
        isSdk23OrLater = supportsImmutableIntents = sdkInt >= Build.VERSION_CODES.M;
        isNougatOrLater = isSdk24OrLater = hasRankingImportance = sdkInt >= Build.VERSION_CODES.N;
        isOreoOrLater = isSdk26OrLater = supportsNotificationChannels = hasChannels = useChannelImportance = selfTest =
                sdkInt >= Build.VERSION_CODES.O;
        isSdk27OrLater = supportsShowWhenLocked = sdkInt >= Build.VERSION_CODES.O_MR1;
        isSdk28OrLater = sdkInt >= Build.VERSION_CODES.P;
        isQOrLater = isSdk29OrLater = hasBubbles = sdkInt >= Build.VERSION_CODES.Q;
        isSdk31OrLater = sdkInt >= Build.VERSION_CODES.S;
        isSdk33OrLater = accessibilityRestricted = sdkInt >= Build.VERSION_CODES.TIRAMISU;

        // Samsung builds expose their platform level through a hidden field; other devices throw here
        try {
            int semPlatformInt = Build.VERSION.class.getDeclaredField("SEM_PLATFORM_INT").getInt(null);
            // For example, a field value of 110500 gives 110500 / 10000 = 11, which is over 9, so
            // the version becomes 11 - 9 = 2. A quotient of 9 or less, or a negative field, leaves
            // -1.
            if (semPlatformInt >= 0 && (semPlatformInt = semPlatformInt / 10000) > 9) {
                oneUiVersion = semPlatformInt - 9;
            }
        } catch (Exception ignored) {
        }
        compatLevel = oneUiVersion;

        // This is the system intent action that opens the notification-listener access screen.
        notificationSettingsAction = Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS;
    }

    public static boolean isSamsung() {
        // The check uses contains rather than equals, so any manufacturer string containing the
        // word matches.
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("samsung");
    }

    public static boolean isOnePlusGm19() {
        if (!isQOrLater || !Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("oneplus")) {
            return false;
        }
        String lowerCase = Build.MODEL.toLowerCase(Locale.ROOT);
        // For example, GM1913 lowercases to gm1913, which has six characters and the prefix, so it
        // matches. GM19 and GM1913X do not.
        return lowerCase.length() == 6 && lowerCase.startsWith("gm19");
    }

    /** A beta build: its version name says so. */
    public static boolean showBetaNotice() {
        // versionName yields an empty string when no name can be read, so this returns false
        // instead of failing. The match is case-sensitive, so BETA does not count.
        return versionName().contains("beta");
    }

    /** Installed as a split app bundle. */
    public static boolean showReleaseBundleNotice() {
        ApplicationInfo info = App.appContext.getApplicationInfo();
        // A null array and an empty array both count as having no splits.
        return info.splitSourceDirs != null && info.splitSourceDirs.length > 0;
    }

    /** Installed from elsewhere than Google Play. */
    public static boolean showPlayNotice() {
        PackageManager pm = App.appContext.getPackageManager();
        // equals is called on the constant, so a null installer name compares unequal and the
        // result is true.
        return !"com.android.vending".equals(pm.getInstallerPackageName(App.appContext.getPackageName()));
    }

    /** Screenshots of the lock screen can be taken (API 28 added the accessibility action). */
    public static boolean isVisualCapturingEnabled() {
        return isSdk28OrLater;
    }

    public static String versionName() {
        try {
            PackageInfo info = App.appContext.getPackageManager().getPackageInfo(App.appContext.getPackageName(), 0);
            // Flag 0 requests no extra package details. A null version name and an unknown package
            // both give an empty string, so callers need no null check.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
