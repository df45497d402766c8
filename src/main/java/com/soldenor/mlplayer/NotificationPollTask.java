/*
 * Timer job that shows a notification for the next of the current new-content items.
 */
package com.soldenor.mlplayer;

import com.soldenor.mlplayer.business.CMGetNewContent;

import java.util.TimerTask;

class NotificationPollTask extends TimerTask {
	final CMBackService service;
	

	int index=-1;
	
	NotificationPollTask(CMBackService service){
		super();
		this.service=service;
	}
		@Override
		public void run() {
		
			
			int count=CMGetNewContent.GetInstance().GetItemCount();
			String.valueOf(count);
			
			// cycle through the new items, wrapping back to the first one
			if(count>0){
				// With 3 items, index goes 0, 1, 2, 0. If the count drops so that index is no
				// longer below count minus one, index restarts at 0.
				if(index<count-1){
					index+=1;
				}
				else {
					index=0;
				}
				service.showNotification(index);
			}
		}
}
