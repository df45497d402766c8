/*
 * Watches the accelerometer and, when the acceleration changes fast enough between samples, calls
 * a ShakeCallback and vibrates for 500 ms. The constructor registers the listener at once at game
 * sensor rate; unregister stops delivery and register starts it again. Samples are taken at most
 * every 70 ms, and the last sampled values are kept to measure each change.
 */
package com.soldenor.mlplayer.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class ShakeDetector implements SensorEventListener {
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastShakeTime;
	private Context context;
	private Vibrator vibrator;
	private ShakeCallback shakeListener;
	/**
	 * Threshold for the scaled change rate computed in onSensorChanged.
	 */
	private static final int FORCE_THREHOLD = 3000;
	/**
	 * Minimum gap in ms between two samples that are compared.
	 */
	private static final int TIME_THREHOLD = 70;

	public ShakeDetector(Context context) {
		this.context = context;
		// Listening starts here, so setShakeListener must be called before the first shake, as
		// onShake is called with no null check.
		register();
	}

	public void register() {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Devices without a sensor service or an accelerometer register nothing, so no shake is
		// ever reported.
		if (sensorManager != null) {
			accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void setShakeListener(ShakeCallback shakeCallback) {
		this.shakeListener = shakeCallback;
	}

	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long timeInterval = currentTime - lastShakeTime;
		
		// Events closer than 70 ms to the last sample are ignored; the sample time is updated on
		// every compared sample, not only on shakes.
		if (timeInterval >= TIME_THREHOLD) {
			lastShakeTime = currentTime;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			float dx = x - lastX;
			float dy = y - lastY;
			float dz = z - lastZ;
			lastX = x;
			lastY = y;
			lastZ = z;
			// change of acceleration per elapsed time, scaled
			double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
			// A change of 21 m/s² over 70 ms gives 21 / 70 * 10000 = 3000, which just reaches the
			// threshold.
			double speed = distance / timeInterval * 10000;
			if (speed >= FORCE_THREHOLD) {
				shakeListener.onShake();
				vibrator.vibrate(500);
			}
		}
	}
}
