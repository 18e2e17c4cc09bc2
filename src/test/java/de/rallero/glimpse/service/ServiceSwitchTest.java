package de.rallero.glimpse.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.service.quicksettings.Tile;
import android.widget.TextView;

import app.device.BatteryState;
import app.settings.AppSettings;
import app.settings2.GlobalState;

import de.rallero.glimpse.R;
import de.rallero.glimpse.service.receivers.GlimpseAppWidgetProvider;
import de.rallero.glimpse.service.receivers.GlimpseServiceControl;
import de.rallero.glimpse.service.receivers.NotificationServiceImpl;
import de.rallero.glimpse.service.receivers.QuickSettingsService;
import de.rallero.glimpse.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The service switch from the tile, automation broadcasts, the widget and the control service; the power receiver. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSwitchTest {
    private Application app;
    private GlobalState gs;
    private AppSettings settings;
    private QuickSettingsService tile;
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    @Before
    public void setUp() {
        // The statics must be reset before GlobalState.getInstance, or the previous test's state
        // would be returned.
        EngineTestSupport.resetStatics();

        app = RuntimeEnvironment.getApplication();
        gs = GlobalState.getInstance();
        settings = gs.getSettings();
        // The switch starts on, so the first toggle in each test turns it off.
        settings.enabled.set(true);

        tile = Robolectric.buildService(QuickSettingsService.class).create().get();
        // The tile is put in listening state, as the system does when the tile becomes visible.
        tile.onStartListening();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgetId = widgets.createWidget(GlimpseAppWidgetProvider.class, R.layout.widget_glimpse);
    }

    /**
     * Each looper can queue work onto the other; three rounds let such hand-offs finish.
     */
    private void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(gs.looper).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The tile and the widget both show the stored switch. */
    private void assertShown(boolean on) {
        assertEquals(on, settings.enabled.get());
        assertEquals(on ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE, tile.getQsTile().getState());
        TextView view = (TextView) widgets.getViewFor(widgetId);
        assertEquals(app.getString(on ? R.string.widget_on : R.string.widget_off), view.getText().toString());
    }

    @Test
    public void tileClickFlipsTheSwitch() {
        tile.onClick();
        settle();
        assertFalse(settings.enabled.get());
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        // The switch also broadcasts REFRESH_ACTION so that an open MainActivity can update.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> MainActivity.REFRESH_ACTION.equals(i.getAction())));
        // The second click is checked without settling: its effect must be visible at once.
        tile.onClick();
        assertShown(true);
    }

    @Test
    public void automationBroadcastsSetTheSwitchWhileTheListenerRuns() {
        // The broadcasts are sent while a connected listener is running.
        NotificationServiceImpl service = Robolectric.buildService(NotificationServiceImpl.class).create().get();
        service.onListenerConnected();
        settle();

        // DISABLE, ENABLE and TOGGLE are each checked against the state the step before them left.
        app.sendBroadcast(new Intent("de.rallero.glimpse.DISABLE"));
        settle();
        assertShown(false);
        app.sendBroadcast(new Intent("de.rallero.glimpse.ENABLE"));
        settle();
        assertShown(true);
        app.sendBroadcast(new Intent("de.rallero.glimpse.TOGGLE"));
        settle();
        assertShown(false);
    }

    @Test
    public void widgetClickTogglesThroughTheControlService() {
        GlimpseAppWidgetProvider.updateWidgets(app);
        assertEquals(app.getString(R.string.widget_on), ((TextView) widgets.getViewFor(widgetId)).getText().toString());

        widgets.getViewFor(widgetId).performClick();
        // The widget click starts the control service, and the test runs that service by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        // handleIntent runs the service's work on the test thread, so the result can be checked
        // right after.
        Robolectric.buildIntentService(GlimpseServiceControl.class, started).create().handleIntent();
        assertFalse(settings.enabled.get());
        assertEquals(app.getString(R.string.widget_off), ((TextView) widgets.getViewFor(widgetId)).getText().toString());
    }

    @Test
    public void controlServiceAnswersBoundFromTheLiveListener() {
        // A one-element array lets the anonymous receiver store the code it receives.
        int[] answer = new int[1];
        // With a null handler, the result is delivered on the thread that sends it, here the test
        // thread.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answer[0] = resultCode;
            }
        };
        GlimpseServiceControl.queryIsBound(receiver);
        Robolectric.buildIntentService(GlimpseServiceControl.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // The control service answers 2 while no listener is connected and 1 once one is.
        assertEquals("not bound", 2, answer[0]);

        Robolectric.buildService(NotificationServiceImpl.class).create().get().onListenerConnected();
        GlimpseServiceControl.queryIsBound(receiver);
        Robolectric.buildIntentService(GlimpseServiceControl.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        assertEquals("bound", 1, answer[0]);
    }

    @Test
    public void powerConnectedReachesTheBatteryState() {
        // the system's sticky battery status, which the battery state starts from
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BatteryState.holder.getBatteryState().charging);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BatteryState.holder.getBatteryState().charging);
    }
}
