// Stand-in for the JPush SDK's large-icon download callback: once the icon is downloaded (or not),
// the waiting notification is shown and reported as shown.
package cn.jpush.android.notification;

import android.graphics.BitmapFactory;

import cn.jpush.android.PushEnvironment;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.ActionReporter;

public class DownloadCallback {

	private final NotificationUpdater updater;
	private final int notificationId;
	private final PushMessage message;

	DownloadCallback(NotificationUpdater updater, int notificationId, PushMessage message) {
		this.updater = updater;
		this.notificationId = notificationId;
		this.message = message;
	}

	/** path: the downloaded icon file, or null when the download failed. */
	public void onDownloaded(String path) {
		updater.show(notificationId, path == null ? null : BitmapFactory.decodeFile(path));
		ActionReporter.report(message.msgId, 1018, PushEnvironment.context);
	}
}
