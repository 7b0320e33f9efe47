package com.hl.hmall.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Listens to the accelerometer from the moment it is made and calls onShake on the main thread
 * when the phone is shaken: an acceleration beyond SHAKE_THRESHOLD (m/s², gravity taken off),
 * at most once a second. The first reading after its activity is finishing or destroyed stops it.
 */
public class ShakeSensor implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    private static final float SHAKE_THRESHOLD = 12f;
    private static final long SHAKE_INTERVAL_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnShakeListener mListener;
    private long mLastShake = -SHAKE_INTERVAL_MS;
    private final Activity mActivity;
    private final SensorManager sensorManager;

    public ShakeSensor(Activity activity) {
        mActivity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            sensorManager.unregisterListener(this);
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        if (force > SHAKE_THRESHOLD && now - mLastShake > SHAKE_INTERVAL_MS) {
            mLastShake = now;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onShake();
                    }
                }
            });
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
