package de.rallero.glimpse.service.receivers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import app.settings2.GlobalState;
import de.rallero.glimpse.R;

/**
 * Home-screen widget showing whether the service switch is on; a tap toggles it through the
 * control service, which then updates the widgets again.
 */
public class GlimpseAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The given ids are not used; every placed widget is redrawn, the same as after a toggle.
        updateWidgets(context);
    }

    /** Redraws every placed widget from the stored switch. */
    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, GlimpseAppWidgetProvider.class));
        // With no widget placed, the settings are not read and no views are built.
        if (ids == null || ids.length == 0) return;

        boolean enabled = GlobalState.getInstance().getSettings().enabled.get();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_glimpse);
        views.setTextViewText(R.id.widget_switch, context.getText(enabled ? R.string.widget_on : R.string.widget_off));
        views.setInt(R.id.widget_switch, "setBackgroundResource", enabled ? R.color.widget_on : R.color.widget_off);
        // updateAppWidget replaces the widget's whole RemoteViews, so the click intent is set
        // again on every update.
        views.setOnClickPendingIntent(R.id.widget_switch, GlimpseServiceControl.getToggleMainSwitchIntent());
        manager.updateAppWidget(ids, views);
    }
}
