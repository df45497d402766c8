// Stand-in for the JPush SDK's basic notification builder: a notification with the app's icon and
// name and the message's text.
package cn.jpush.android.notification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.jpush.android.PushEnvironment;

import java.util.Map;

public class NotificationBuilder {

	private final String tag;

	NotificationBuilder(String tag) {
		this.tag = tag;
	}

	/** The builder's tag, which goes with the notification's intents. */
	public String getTag() {
		return tag;
	}

	public Notification build(String content, Map params) {
		Context context = PushEnvironment.context;
		ApplicationInfo app = context.getApplicationInfo();
		return new Notification.Builder(context)
				.setSmallIcon(app.icon)
				.setContentTitle(app.loadLabel(context.getPackageManager()))
				.setContentText(content)
				.setTicker(content)
				.setWhen(System.currentTimeMillis())
				.build();
	}
}
