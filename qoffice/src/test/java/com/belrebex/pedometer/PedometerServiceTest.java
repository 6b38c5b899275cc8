package com.belrebex.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.CompoundButton;

import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.pedometer.data.StepRecordManager;
import com.belrebex.qoffice.push.YoubanService;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class PedometerServiceTest {
    private QServer server;

    @Before
    public void setUp() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void accelerate(ShadowSensorManager sensors, Sensor sensor, long millis, float strength) {
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{0, 0, strength})
                .setTimestamp(millis * 1_000_000L).build();
        sensors.sendSensorEventToListeners(event);
    }

    @Test
    public void countsAStepForEachRiseOfTheAccelerationAndSavesTodaysSteps() throws Exception {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ServiceController<PedometerService> service = Robolectric.buildService(PedometerService.class).create().startCommand(0, 1);

        // three rises 400 ms apart count; a second rise 100 ms after one does not
        for (long t : new long[]{1000, 1400, 1500, 1800}) {
            accelerate(sensors, accelerometer, t, 9.8f);
            accelerate(sensors, accelerometer, t + 50, 14f);
        }
        assertEquals(3, service.get().getStepCount());

        service.destroy();
        for (int i = 0; i < 500 && (StepRecordManager.getInstance().getRecord(CalendarUtils.getTodayStart()) == null
                || StepRecordManager.getInstance().getRecord(CalendarUtils.getTodayStart()).getSteps() != 3); i++) {
            Thread.sleep(20);
        }
        assertEquals(3, StepRecordManager.getInstance().getRecord(CalendarUtils.getTodayStart()).getSteps().intValue());
    }

    @Test
    public void thePedometerScreensSwitchHasThePushServiceStartTheCounting() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        PedometerMainActivity screen = Robolectric.buildActivity(PedometerMainActivity.class).setup().get();
        CompoundButton counting = screen.findViewById(R.id.sw_pedometer);
        assertFalse(counting.isChecked());
        while (shadowOf(app).getNextStartedService() != null) {
            // the services that the login started
        }
        counting.performClick();
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(YoubanService.class.getName(), push.getComponent().getClassName());
        ServiceController<YoubanService> service = Robolectric.buildService(YoubanService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PedometerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // its push receiver would otherwise go on fetching the later tests' pushes
        service.destroy();
    }
}
