/*
 * Keeps the latest accelerometer reading in public fields of one shared instance, created lazily
 * by the holder class on the first getInstance call. startWatch registers a listener with the
 * sensor manager from the statistics context, and stopWatch unregisters it.
 */
package com.quavador.aistatistics.dispatcher;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.quavador.aistatistics.base.AIBaseStatisticsEnv;

public class AIEventWatcher {
    private SensorManager mSensorMan;

    /**
     * Last x, y and z acceleration from the sensor; zero until the first reading arrives.
     */
    public float mXAcce;
    public float mYAcce;
    public float mZAcce;

    private AIEventWatcher() {
    }

    private SensorEventListener accTrackListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                mXAcce = event.values[0];
                mYAcce = event.values[1];
                mZAcce = event.values[2];
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public void startWatch() {
        initSensor();
    }

    public void stopWatch() {
        // Skips unregistering when startWatch was never called.
        if (mSensorMan != null) {
            mSensorMan.unregisterListener(accTrackListener);
        }
    }

    private void initSensor() {
        // Fetches the manager on every call, so each startWatch registers the listener again at
        // the normal sensor delay.
        mSensorMan = (SensorManager) AIBaseStatisticsEnv.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);
        mSensorMan.registerListener(accTrackListener,
                mSensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static AIEventWatcher getInstance() {
        return AIEventWatcher.InnerInstance.innerInstance;
    }

    private static class InnerInstance {
        public static AIEventWatcher innerInstance = new AIEventWatcher();
    }
}
