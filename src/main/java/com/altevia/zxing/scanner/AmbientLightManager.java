/*
 * start looks up the light sensor and registers for its readings. onSensorChanged turns each
 * reading into a setTorch call on the CameraManager passed to start, and stop unregisters and
 * drops that manager. Readings between the two thresholds change nothing, so the torch does not
 * flicker around a single value: at 200 lux it stays as it was.
 */
package com.altevia.zxing.scanner;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.altevia.zxing.camera.CameraManager;

/**
 * Lights the torch while the scan screen is in the dark (45 lux or less) and puts it out in good
 * light (450 lux or more), on phones with a light sensor.
 */
public final class AmbientLightManager implements SensorEventListener {

    static final float TOO_DARK_LUX = 45.0f;
    static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Activity activity;
    private CameraManager cameraManager;
    private Sensor lightSensor;

    public AmbientLightManager(Activity activity) {
        this.activity = activity;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // With no SensorManager or no light sensor nothing is registered, lightSensor stays null,
        // and stop later does nothing.
        lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            // Reached only when start found a sensor, so the SensorManager looked up again here is
            // the one registered with.
            sensorManager.unregisterListener(this);
            lightSensor = null;
            // Cleared so that a reading delivered after stop reaches the null check in
            // onSensorChanged and does nothing.
            cameraManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float lux = sensorEvent.values[0];
        if (cameraManager != null) {
            if (lux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (lux >= BRIGHT_ENOUGH_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
