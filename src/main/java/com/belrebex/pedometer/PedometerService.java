/*
 * A background service that counts steps from the accelerometer. The StepDetector is both the
 * sensor listener and the source of addSteps calls, which build a running total in stepCount and
 * pass it to a bound StepListener. A main-thread task runs at once and then every five minutes. It
 * snapshots the count to preferences and saves it as today's record on a background thread,
 * uploads it on every sixth run, and at a day change saves the finished day and resets to zero.
 * onStartCommand and StepSyncEvent only ever raise the count to a larger stored value. A partial
 * wake lock is held for as long as the sensor listener is registered.
 */
package com.belrebex.pedometer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.belrebex.component.thread.handler.BgWorkHandler;
import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.core.db.generator.StepRecord;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.pedometer.data.PedometerDataSource;
import com.belrebex.pedometer.data.PedometerManager;
import com.belrebex.pedometer.data.StepRecordManager;
import com.belrebex.pedometer.event.StepSyncEvent;
import com.belrebex.pedometer.model.DayStartSteps;
import com.belrebex.pedometer.model.PedometerProfile;

import de.greenrobot.event.EventBus;

public class PedometerService extends Service implements StepCallback {

    private final IBinder binder = new LocalBinder();
    private StepDetector stepDetector;
    private SensorManager sensorManager;
    /**
     * Supplies the profile, whose goal every saveSteps call reads, and takes the incremental
     * uploads.
     */
    private PedometerDataSource stepUploader;
    private Sensor accelerometer;
    private StepListener stepListener;
    private PedometerProfile profile;
    /**
     * Runs of the periodic task; since the first run has tickCount 0, uploads happen at 0, 30, 60
     * minutes and so on.
     */
    private int tickCount = 0;
    // Re-register the sensor listener when the screen turns off
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first releases the wake lock. acquireWakeLock only takes a new lock
            // while wakeLock is null.
            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                unregisterSensorListener();
                registerSensorListener();
            }
        }
    };

    /**
     * Start-of-day timestamp that stepCount belongs to; the periodic task compares it with today
     * to detect a day change.
     */
    private long lastDay;
    private int stepCount;

    @Override
    public void addSteps(int steps) {
        stepCount += steps;
        if (stepListener != null) {
            // The listener receives the new running total, not the increment.
            stepListener.onStepChanged(stepCount);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stepUploader = PedometerManager.getDataSource();
        lastDay = CalendarUtils.getTodayStart();
        // profile must be set before the periodic task or onDestroy calls saveSteps, which
        // dereferences profile.goal.
        profile = stepUploader.getProfile();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Must come before registerSensorListener and setStepCallback, which both use the detector
        // and the accelerometer that it creates.
        initSensors();
        registerSensorListener();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, intentFilter);
        stepDetector.setStepCallback(this);
        // The first run is posted with no delay, so a snapshot and save follow right after
        // creation.
        startPeriodicTask();
        EventBus.getDefault().register(this);
        LogUtil.log("service onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        StepRecord record = StepRecordManager.getInstance().getRecord(CalendarUtils.getTodayStart());
        // Keeps the larger of the stored and in-memory totals, so a restart regains earlier steps
        // without ever lowering a count already held.
        if (record != null && record.getSteps().intValue() > stepCount) {
            stepCount = record.getSteps();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    private void initSensors() {
        initDetector();
    }

    private void initDetector() {
        stepDetector = new AccelStepDetector();
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        LogUtil.log("initDetector TYPE_ACCELEROMETER");
    }

    private void startPeriodicTask() {
        handler.post(periodicTask);
    }

    /**
     * Created while the service object is built on the main thread, so periodicTask runs on the
     * main looper.
     */
    Handler handler = new Handler();
    PowerManager.WakeLock wakeLock;
    Runnable periodicTask = new Runnable() {

        @Override
        public void run() {
            // The snapshot is taken before the day check, so on a day change it still holds the
            // old day's total.
            saveDayStartSteps(stepCount);
            long today = CalendarUtils.getTodayStart();
            if (lastDay != today) {

                // saveSteps reads stepCount now, so the finished day is stored under lastDay
                // before the reset on the next line.
                saveSteps(lastDay);
                stepCount = 0;
                lastDay = today;
                PreferenceUtil.getInstance().putInt("pedometerincstep", stepCount);
                LogUtil.log("@@@@ service cross day");
            } else {
                // The tick counter also advances on day-change runs, which skip the upload branch,
                // so a day change can shift which run uploads.
                if (tickCount % 6 == 0) {
                    stepUploader.uploadIncrSteps(stepCount);
                    LogUtil.log("@@@@ service uploadIncr stepCount : " + stepCount);
                }
                saveSteps(today);

                LogUtil.log("@@@@ service insert stepCount : " + stepCount);
            }
            tickCount++;
            // Reschedules itself every 300000 ms; the removeCallbacks call in onDestroy ends the
            // chain.
            handler.postDelayed(periodicTask, 5 * 60 * 1000);
        }
    };


    @Override
    public void onDestroy() {
        // A final save under today's start, made before the listener and the task are torn down.
        saveSteps(CalendarUtils.getTodayStart());
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(periodicTask);
        unregisterReceiver(screenOffReceiver);
        unregisterSensorListener();
        LogUtil.log("service onDestroy");
        releaseWakeLock();
        super.onDestroy();
    }

    private void registerSensorListener() {
        // SENSOR_DELAY_FASTEST delivers samples as fast as the hardware allows; the wake lock
        // keeps the CPU running so they keep arriving.
        sensorManager.registerListener(stepDetector, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        acquireWakeLock();
    }

    private void unregisterSensorListener() {
        sensorManager.unregisterListener(stepDetector);
        releaseWakeLock();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setStepListener(StepListener listener) {
        this.stepListener = listener;
    }

    public void saveSteps(final long dayZeroTS) {
        // The count is read when saveSteps is called, not when the lambda runs on the background
        // thread.
        final int steps = stepCount;
        BgWorkHandler.post(() -> StepRecordManager.getInstance().saveRecord(dayZeroTS, steps, profile.goal));
    }

    public int getStepCount() {
        return stepCount;
    }

    /**
     * Overwrites a single timestamped snapshot under a fixed preference key on every periodic run.
     */
    private void saveDayStartSteps(int steps) {
        DayStartSteps dayStartSteps = new DayStartSteps();
        dayStartSteps.setSteps(steps);
        dayStartSteps.setTime(System.currentTimeMillis());
        PreferenceUtil.getInstance().putObject("step_count_lash_time", dayStartSteps);
    }

    public interface StepListener {
        void onStepChanged(int count);
    }

    public class LocalBinder extends Binder {
        /**
         * Package-private, so only callers in the same package that bind in-process can reach the
         * service instance.
         */
        PedometerService getService() {
            return PedometerService.this;
        }
    }

    private void acquireWakeLock() {
        // The null check stops a second lock being taken while one is already stored.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // Clearing wakeLock after release lets the next register call acquire a fresh lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread; the count only moves
     * up to the event's value, never down.
     */
    public void onEventMainThread(StepSyncEvent event) {
        if (stepCount < event.getSteps()) {
            stepCount = event.getSteps();
        }
    }
}
