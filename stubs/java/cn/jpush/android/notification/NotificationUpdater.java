// Stand-in for the JPush SDK's NotificationUpdater: shows a built notification from the given
// looper once its large icon has been fetched.
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NotificationUpdater extends Handler {

	private final Notification notification;
	private final NotificationManager manager;

	NotificationUpdater(Looper looper, Notification notification, NotificationManager manager) {
		super(looper);
		this.notification = notification;
		this.manager = manager;
	}

	/** Shows the notification under the id, with the large icon when there is one. */
	void show(int id, Bitmap largeIcon) {
		if (largeIcon != null)
			notification.largeIcon = largeIcon;
		sendEmptyMessage(id);
	}

	@Override
	public void handleMessage(Message msg) {
		manager.notify(msg.what, notification);
	}
}
