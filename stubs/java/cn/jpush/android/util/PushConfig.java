// Stand-in for the JPush SDK's PushConfig: the push settings, kept in the app's shared preferences.
package cn.jpush.android.util;

import android.content.Context;

public class PushConfig {

	public static int getInt(Context context, String key, int defValue) {
		return context.getSharedPreferences("jpush_config", Context.MODE_PRIVATE).getInt(key, defValue);
	}
}
