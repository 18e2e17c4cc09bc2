package app.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Looper;

import app.device.Sensors;
import app.glimpse.util.TaggedPair;
import app.events.AccelerationInfoRequest;
import app.events.EventBus;
import app.events.EventType;
import app.settings.AppSettings;
import app.settings2.GlobalState;

import de.rallero.glimpse.service.EngineTestSupport;
import de.rallero.glimpse.service.receivers.NotificationServiceImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;


/** The sensor triggers as the bound listener service registers them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SensorTriggersTest.TriggerSensors.class)
public class SensorTriggersTest {
    /** Plays the system's one-shot sensors, which Robolectric's sensor manager lacks: it keeps the armed listener. */
    @Implements(className = "android.hardware.SystemSensorManager", isInAndroidSdk = false)
    public static class TriggerSensors extends ShadowSensorManager {
        /**
         * Static because the shadow sets it and the test reads it; null while nothing is armed.
         */
        static TriggerEventListener armed;

        @Implementation
        protected boolean requestTriggerSensorImpl(TriggerEventListener listener, Sensor sensor) {
            armed = listener;
            return true;
        }

        @Implementation
        protected boolean cancelTriggerSensorImpl(TriggerEventListener listener, Sensor sensor, boolean disable) {
            armed = null;
            return true;
        }
    }

    private Application app;
    private GlobalState gs;
    private AppSettings settings;
    private ShadowSensorManager sensorManager;
    private final List<EventType> seen = new ArrayList<>();

    @Before
    public void setUp() {
        EngineTestSupport.resetStatics();

        app = RuntimeEnvironment.getApplication();
        sensorManager = shadowOf(app.getSystemService(SensorManager.class));
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        gs = GlobalState.getInstance();
        settings = gs.getSettings();
        settings.enabled.set(true);
        setScreen(false);
    }

    private Sensor addSensor(int type) {
        // A maximum range of 5 makes a proximity reading of 5 "far" and 0 "near".
        Sensor sensor = SensorBuilder.newBuilder().setType(type).setMaximumRange(5f).build();
        sensorManager.addSensor(sensor);
        // Cleared after adding, so that Sensors is built again and finds the new sensor.
        Sensors.instance = null;
        return sensor;
    }

    /** Binds the listener service, which registers the triggers, and records what they post. */
    private NotificationServiceImpl bindService() {
        NotificationServiceImpl service = Robolectric.buildService(NotificationServiceImpl.class).create().get();
        service.onListenerConnected();
        // Registered after connecting, so only events from then on are counted.
        EventBus.instance.register((type, payload) -> seen.add(type));
        settle();
        return service;
    }

    private void setScreen(boolean on) {
        EngineTestSupport.setScreen(on);
        settle();
    }

    private void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(gs.looper).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void passTime(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        settle();
    }

    private void feed(Sensor sensor, long timeMs, float... values) {
        sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(values).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .setTimestamp(timeMs * 1000000L).build());
        settle();
    }

    private int count(EventType type) {
        return Collections.frequency(seen, type);
    }

    @Test
    public void coveredProximitySensorAfterAWakeTurnsTheScreenOff() {
        Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY);
        bindService();
        // switched on while the service runs: the settings reload tells the trigger
        settings.proximityScreenOff.set(true);

        setScreen(true);
        passTime(600);
        // 5 is the sensor's maximum range, which means far.
        feed(proximity, 1, 5f);
        passTime(1000);
        assertEquals("far leaves it on", 0, count(EventType.REQUEST_SCREEN_OFF));

        feed(proximity, 2, 0f);
        passTime(1000);
        assertEquals(1, count(EventType.NEAR));
        assertEquals(1, count(EventType.REQUEST_SCREEN_OFF));
    }

    @Test
    public void phoneLaidDownTurnsTheScreenOff() {
        Sensor rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR);
        settings.experimentalTriggers.set(true);
        settings.layDownLock.set(true);
        bindService();

        setScreen(true);
        // held up at 45 degrees, then flat on the table for two seconds
        feed(rotation, 0, 0.38f, 0f, 0f);
        feed(rotation, 100, 0f, 0f, 0f);
        feed(rotation, 1500, 0f, 0f, 0f);
        // Flat since 100 ms: 1.4 s at the reading at 1500 ms, which is not yet enough; 2.1 s at
        // the reading at 2200 ms.
        assertEquals(0, count(EventType.REQUEST_SCREEN_OFF));
        feed(rotation, 2200, 0f, 0f, 0f);
        assertEquals(1, count(EventType.REQUEST_SCREEN_OFF));
    }

    @Test
    public void accelerationOverTheThresholdPostsMoved() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        bindService();

        EventBus.instance.post(EventType.REQUEST_ACCELERATION_INFO, new AccelerationInfoRequest(0));
        settle();
        // 9.81 on z is gravity alone.
        feed(accelerometer, 1, 0f, 0f, 9.81f);
        assertEquals("lying still", 0, count(EventType.MOVED));
        // Adding 15 on x gives a magnitude of √(225 + 96.2), about 17.9 m/s².
        feed(accelerometer, 2, 15f, 0f, 9.81f);
        assertEquals(1, count(EventType.MOVED));
    }

    @Test
    public void raisingThePhoneIntoTheRecordedAnglesWakesTheScreen() {
        Sensor motion = addSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
        // a one-shot sensor, as significant motion is (the builder sets no reporting mode)
        ReflectionHelpers.setField(motion, "mFlags", Sensor.REPORTING_MODE_ONE_SHOT << 1);
        Sensor rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR);
        settings.raiseToWake.set(true);
        settings.raiseToWakeAngles.setRanges(TaggedPair.parseRanges("-70 -25 -40 40"));
        setScreen(true);
        EngineTestSupport.post(bindService(), "com.example.chat", 1);
        settle(); // the notification is handled while the screen is still on
        setScreen(false);

        // the system fires the armed trigger as the phone starts moving
        TriggerEventListener armed = TriggerSensors.armed;
        // Cleared as the system disarms a one-shot sensor once it has fired.
        TriggerSensors.armed = null;
        armed.onTrigger(ReflectionHelpers.callConstructor(TriggerEvent.class,
                ReflectionHelpers.ClassParameter.from(int.class, 1)));
        feed(rotation, 1, 0f, 0f, 0f);
        assertEquals("flat on the table", 0, count(EventType.REQUEST_SCREEN_ON));
        // held up at 45 degrees
        feed(rotation, 2, 0.38f, 0f, 0f);
        assertEquals(1, count(EventType.REQUEST_GLIMPSE));
        assertEquals(1, count(EventType.REQUEST_SCREEN_ON));
    }
}
