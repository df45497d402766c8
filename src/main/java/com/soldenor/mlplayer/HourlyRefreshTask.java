/*
 * Timer job that runs a CMGetNewContent update on a Looper prepared for the timer thread.
 * Looper.loop keeps run blocked until that looper quits.
 */
package com.soldenor.mlplayer;

import android.os.Looper;

import com.soldenor.mlplayer.business.CMGetNewContent;

import java.util.TimerTask;

class HourlyRefreshTask extends TimerTask {
	final CMBackService service;
	
	HourlyRefreshTask(CMBackService service){
		super();
		this.service=service;
	}
		@Override
		public void run() {
			Looper.prepare();
			CMGetNewContent.GetInstance().Update();
			Looper.loop();
		}
}
