// Stand-in for the JPush SDK's notify task: processes a message off the main thread, since that
// may download.
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.data.PushMessage;

class NotifyTask implements Runnable {

	private final Context context;
	private final PushMessage message;

	NotifyTask(Context context, PushMessage message) {
		this.context = context;
		this.message = message;
	}

	public void run() {
		NotificationHelper.processMessage(context, message);
	}
}
