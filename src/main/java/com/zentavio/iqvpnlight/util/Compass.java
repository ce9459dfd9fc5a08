/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees from 0 to 360.
 * It also keeps an exponentially smoothed copy of that heading. Call start to register for both
 * sensors and stop to unregister; listeners hear about each state change. Every reading that
 * yields a rotation matrix sends listeners the raw heading and then the smoothed one. Smoothing
 * always moves along the shorter arc, so it does not swing the long way across north.
 */
package com.zentavio.iqvpnlight.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The heading to north from the accelerometer and the magnetic field sensor
 */
public class Compass implements SensorEventListener {

    public interface CompassAssistantListener {
        void onNewDegreesToNorth(float degrees);

        void onNewSmoothedDegreesToNorth(float degrees);

        void onCompassStopped();

        void onCompassStarted();
    }

    /**
     * Fraction of the gap to the new heading taken per reading, so 0.2 closes a fifth of the
     * difference each time.
     */
    private static final float SMOOTHING = 0.2f;
    private final SensorManager sensorManager;
    private final List<CompassAssistantListener> listeners = new ArrayList<>();
    /**
     * Latest sensor readings, null until the first event of each type arrives.
     */
    private float[] gravity;
    private float[] geomagnetic;
    /**
     * Starts at 0, so the smoothed heading climbs from north toward the real heading over the
     * first readings.
     */
    private float smoothedDegrees;

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void addListener(CompassAssistantListener listener) {
        listeners.add(listener);
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        // Listeners are told the compass has started after both registrations are requested,
        // whether or not each sensor exists.
        for (CompassAssistantListener listener : listeners) listener.onCompassStarted();
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        for (CompassAssistantListener listener : listeners) listener.onCompassStopped();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Values are cloned because the framework may reuse the event's array for later events.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) gravity = event.values.clone();
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) geomagnetic = event.values.clone();
        // A heading needs both readings, so nothing is reported until each sensor has delivered at
        // least once.
        if (gravity == null || geomagnetic == null) return;

        float[] rotation = new float[9];
        // getRotationMatrix returns false when it cannot build a matrix from the readings, and
        // such a reading is dropped.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return;
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // Azimuth is in radians from -π to π; converting to degrees and shifting by 360 modulo 360
        // maps it to 0 to 360, so -90 becomes 270.
        float degrees = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
        // move the smoothed heading part of the way, the short way round
        float change = ((degrees - smoothedDegrees + 540) % 360) - 180;
        // Continuing that example, 350 + 0.2×20 = 354; adding 360 before the modulo keeps the
        // result positive when the change is negative near 0.
        smoothedDegrees = (smoothedDegrees + SMOOTHING * change + 360) % 360;
        for (CompassAssistantListener listener : listeners) {
            listener.onNewDegreesToNorth(degrees);
            listener.onNewSmoothedDegreesToNorth(smoothedDegrees);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
