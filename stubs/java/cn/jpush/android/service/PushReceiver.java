// Stand-in for the JPush SDK's PushReceiver: receives the click on a shown notification and passes
// it on to the app as ACTION_NOTIFICATION_OPENED, with the notification's extras.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.putExtras(intent);
		opened.addCategory(context.getPackageName());
		context.sendBroadcast(opened);
	}
}
