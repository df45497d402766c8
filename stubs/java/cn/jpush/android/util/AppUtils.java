// Stand-in for the JPush SDK's AppUtils: the app's launch intent, its manifest components and the
// push quiet time.
package cn.jpush.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.PushMessage;

import java.util.Calendar;

public class AppUtils {

	/** The intent that opens the message's app, carrying the message's extras. */
	public static Intent buildLaunchIntent(Context context, PushMessage message, boolean localNotification) {
		String pkg = StringUtils.isEmpty(message.appPackage) ? context.getPackageName() : message.appPackage;
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent == null)
			intent = new Intent(Intent.ACTION_MAIN).setPackage(pkg);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, message.extras);
		return intent;
	}

	/** Whether the app's manifest declares the receiver class. */
	public static boolean hasComponent(Context context, String className) {
		try {
			context.getPackageManager().getReceiverInfo(new ComponentName(context.getPackageName(), className), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether the hour is inside the quiet time kept in the push config (start to end hour). */
	public static boolean isInQuietTime(Context context) {
		int start = PushConfig.getInt(context, "silence_start_hour", -1);
		int end = PushConfig.getInt(context, "silence_end_hour", -1);
		if (start < 0 || end < 0)
			return false;
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return start <= end ? hour >= start && hour < end : hour >= start || hour < end;
	}
}
