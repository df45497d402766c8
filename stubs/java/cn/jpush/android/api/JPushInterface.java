// Stand-in for the JPush SDK's JPushInterface: the push service's app-facing calls. There is no
// push server here, so it keeps the service's state and answers alias and tag requests itself.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.PushEnvironment;
import cn.jpush.android.util.PushLogger;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	static boolean stopped = false;
	/** The alias and tags the service holds for this device, as last set. */
	public static String alias;
	public static Set<String> tags;

	public static void setDebugMode(boolean debug) {
		PushLogger.debugMode = debug;
	}

	public static void init(Context context) {
		PushEnvironment.context = context.getApplicationContext();
		stopped = false;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	/**
	 * The server would store the alias and tags; here they are kept as given (null leaves one as it
	 * was), and the callback gets code 0 (success) with them on the main looper.
	 */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		if (alias != null)
			JPushInterface.alias = alias;
		if (tags != null)
			JPushInterface.tags = tags;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
