/*
 * A sticky background service that either schedules polling or opens a content screen, depending
 * on how it was started. Started with no extras, it schedules two repeating timer tasks. Started
 * with an "index" extra, which the notification's pending intent supplies, it looks that item up
 * in the CMGetNewContent singleton and opens the screen for the item's type. A null intent, as a
 * sticky restart delivers, does nothing. onDestroy cancels both timers and the notification.
 */
package com.soldenor.mlplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.soldenor.mlplayer.business.CMGetNewContent;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TClassItem;
import com.soldenor.mlplayer.business.TExamListItem;
import com.soldenor.mlplayer.business.TExerciseListItem;
import com.soldenor.mlplayer.business.TNewContentItem;
import com.soldenor.mlplayer.business.TSurveyListItem;
import com.soldenor.mlplayer.phone.DetailActivity;

import java.util.Timer;

public class CMBackService extends Service
{
	private Timer hourTimer = new Timer(); 
	private Timer refreshTimer = new Timer();    
		
		/**
		 * Fills a fresh TNewContentItem from the singleton by index and shows its title and
		 * description in the status bar.
		 */
		public void showNotification(int itemId)
		{
			TNewContentItem newContenItem = new TNewContentItem();
			CMGetNewContent.GetInstance().GetContentItem(itemId, newContenItem);
			
        	Intent intent = new Intent(this, CMBackService.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	// The "index" extra sends the tap down the item-opening branch of handleStartIntent
        	// instead of the timer-scheduling branch.
        	intent.putExtra("index", itemId);   	
            // Request code 0 with FLAG_UPDATE_CURRENT means each call overwrites the previous
            // pending intent's index. FLAG_ONE_SHOT lets it fire only once.
            PendingIntent contentIntent = 
    		PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            
            
            Notification notif = new Notification(R.drawable.wd_statusbar_icon_wd, newContenItem.GetTitle(), System.currentTimeMillis());
            notif.setLatestEventInfo(this, newContenItem.GetTitle(), newContenItem.GetDescription(), contentIntent);
                      
            // 用NotificationManager的notify方法通知用户生成标题栏消息通知
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id replaces any earlier notification, and onDestroy cancels the same id.
            manager.notify(R.string.app_name, notif);							
		}
		
	    void handleStartIntent(Intent intent) 
	    {        
	    	if (intent != null)
	    	{
		    	Bundle bd = intent.getExtras();
		    	if (bd != null)
		    	{
		    		// Returns 0 if the bundle lacks "index".
		    		int nIndex = bd.getInt("index");
		    		CMGetNewContent content = CMGetNewContent.GetInstance();
		    		int nItemType = content.GetItemType(nIndex);
		    		// Types 1 and 2 open through CMGlobal.NavgateItem, type 1 as a TClassItem.
		    		// Types 3, 4 and 5 open a fragment in DetailActivity, and any other type is
		    		// ignored.
		    		if ((nItemType == 1) || (nItemType == 2))
		    		{
		    			TBrowserItem browser = nItemType == 1 ? new TClassItem() : new TBrowserItem();
		    			if (content.GetBrowserItem(nIndex, browser))
		    				CMGlobal.getInstance().NavgateItem(this, browser, -1);
		    		} else if (nItemType == 3)
		    		{
		    			TExamListItem examitem = new TExamListItem();
		    			if (content.GetExamItem(nIndex, examitem))
		    				openDetail(QuestionPagerFragment.newInstance(examitem.GetIsComplete() ? 5 : 4,examitem.GetID(),examitem.GetTitle(),0,0));
		    		} else if (nItemType == 4)
		    		{
		    			TExerciseListItem exeritem = new TExerciseListItem();
		    			if (content.GetExerciseItem(nIndex, exeritem))
		    				openDetail(QuestionPagerFragment.newInstance(1,exeritem.GetID(),exeritem.GetTitle(),0,0));
		    			
		    		} else if (nItemType == 5)
		    		{
		    			TSurveyListItem surveyitem = new TSurveyListItem();
		    			if (content.GetSurveyItem(nIndex, surveyitem))
		    				openDetail(SurveyFragment.newInstance(surveyitem.GetID(), surveyitem.GetTitle()));
		    		}
		    	} else
		    	{
		    		// With zero delay, both tasks run at once, then every 3,600,000 ms (one hour)
		    		// and every 15,000 ms (15 s).
		    		hourTimer.scheduleAtFixedRate(new HourlyRefreshTask(this), 0L, 3600000L);
		    		refreshTimer.scheduleAtFixedRate(new NotificationPollTask(this), 0L, 15000L);
		    	}
	    	}
	    }
	    
    
	/**
	 * DetailActivity gets the fragment through CMGlobal.mDetailFragment rather than the intent, so
	 * that field must be set before startActivity. NEW_TASK is required when starting an activity
	 * from a service context.
	 */
	public void openDetail(BaseFragment item)
	{
		Intent intent = new Intent();
        intent.setClass(this, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("hash", item.hashCode());
        CMGlobal.getInstance().mDetailFragment = item;
        startActivity(intent);			
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onDestroy()
	{
		// Timers are nulled after cancelling so a repeated destroy skips them.
		if (hourTimer != null) {
			hourTimer.cancel();
			hourTimer = null;
		} 
		
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer = null;
		}
		
		NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(R.string.app_name);
		
		super.onDestroy();
	}


	@Override
	public void onStart(Intent intent, int startId) {			
		handleStartIntent(intent);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleStartIntent(intent);
		// START_STICKY makes the system restart the service after it is killed, redelivering a
		// null intent.
		return START_STICKY;
	}	
}
