/*
 * Static one-line wrappers, each making a single Android framework call on the object passed in.
 * They build a ContentInfo and set its extras, flags and link URI, ask AlarmManager about exact
 * alarms, and read the top rounded corners from WindowInsets. SpecialAccessRequest calls
 * checkExactAlarms before it makes its own exact-alarm check.
 */
package app.permission;

import android.app.AlarmManager;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ApiCompat {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int i) {
        // i is the source value required by the ContentInfo.Builder constructor.
        return new ContentInfo.Builder(clipData, i);
    }

    public static void checkExactAlarms(AlarmManager alarmManager) {
        alarmManager.canScheduleExactAlarms();
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT.
        return windowInsets.getRoundedCorner(0);
    }

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        // Position 1 is RoundedCorner.POSITION_TOP_RIGHT.
        return windowInsets.getRoundedCorner(1);
    }

    public static void setBuilderExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void setBuilderFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setBuilderLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
