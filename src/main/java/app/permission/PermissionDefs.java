/*
 * Creates the app-wide permission objects once, in the static initializer. There are two runtime
 * permission requesters and one SpecialAccessRequest for each special access kind. The number
 * given to each SpecialAccessRequest selects its branch in that class. getLazyPermission returns
 * the audio-reading requester that suits the device.
 */
package app.permission;

import app.build.FeatureFlags;
import app.permission2.PermissionRequester;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class PermissionDefs {
    public static final Lazy<PermissionRequester> lazyPermission;
    public static final PermissionRequester mediaAudioPermission;
    public static final SpecialAccessRequest deviceAdmin;
    public static final SpecialAccessRequest overlay;
    public static final SpecialAccessRequest accessibility;
    public static final SpecialAccessRequest notificationListener;
    public static final SpecialAccessRequest batteryOptimization;
    public static final SpecialAccessRequest exactAlarm;
    public static final PermissionRequester storagePermission;

    static {
        // Both requesters exist before the lazy choice, which only picks between them.
        storagePermission = new PermissionRequester("android.permission.READ_EXTERNAL_STORAGE");
        mediaAudioPermission = new PermissionRequester("android.permission.READ_MEDIA_AUDIO");
        // Audio files are read with READ_MEDIA_AUDIO from API 33 on, with storage access before.
        lazyPermission = LazyKt.lazy(() -> FeatureFlags.isSdk33OrLater ? mediaAudioPermission : storagePermission);
        // These numbers match SpecialAccessRequest's switch: 0 accessibility, 1 battery, 2 device
        // admin, 3 notification listener, 4 overlay, and 5 falls to the exact-alarm default.
        deviceAdmin = new SpecialAccessRequest(2);
        overlay = new SpecialAccessRequest(4);
        accessibility = new SpecialAccessRequest(0);
        notificationListener = new SpecialAccessRequest(3);
        batteryOptimization = new SpecialAccessRequest(1);
        exactAlarm = new SpecialAccessRequest(5);
    }

    /**
     * The first call evaluates the flag; LazyKt.lazy caches the result, so later calls return the
     * same requester.
     */
    public static PermissionRequester getLazyPermission() {
        return (PermissionRequester) lazyPermission.getValue();
    }
}
