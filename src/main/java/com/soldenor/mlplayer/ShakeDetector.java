/*
 * Detects shakes from the accelerometer and reports each one to a ShakeCallback, followed by a
 * short vibration. register fetches the sensor and vibrator services and subscribes at game rate;
 * unregister removes the subscription. onSensorChanged accepts at most one sample per 80 ms and
 * compares it with the previous accepted sample to estimate speed.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.soldenor.mlplayer.ui.ShakeCallback;

public class ShakeDetector implements SensorEventListener {
	private Context context;
	private ShakeCallback listener;
	private Sensor accelerometer;
	private SensorManager sensorManager;
	private Vibrator vibrator;
	/**
	 * Both start at zero, so the first sample is measured against time 0 over a very large
	 * interval, which gives a speed far below the threshold.
	 */
	private long lastUpdateTime;
	private float lastX, lastY, lastZ;
	final SettingsFragment2 fragment;
	
	public ShakeDetector(SettingsFragment2 f, Context c) {
		fragment = f;
		context = c;
		// Registration happens in the constructor, so sensor events can arrive before setListener
		// is called.
		register();
	}
	
	public void register() {
		//使用加速度传感器来检测
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (sensorManager != null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void setListener(ShakeCallback l) {
		listener = l;
	}
	
	public void unregister() {
		sensorManager.unregisterListener(this);
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = (currentUpdateTime - lastUpdateTime);
		// Samples closer than 80 ms to the last accepted one are dropped without updating the
		// stored time or values.
		if (timeInterval >= 80) {
			lastUpdateTime = currentUpdateTime;
			
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			
			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;
			
			lastX = x;
			lastY = y;
			lastZ = z;
			
			// Magnitude of the change divided by the elapsed milliseconds, scaled by 10000. For
			// example, a change of 24 over 80 ms gives 24 / 80 * 10000 = 3000, which just meets
			// the threshold.
			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
			if (speed >= 3000) {
				listener.onShake();
				// Vibrates for 100 ms after the callback has run.
				vibrator.vibrate(100);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
