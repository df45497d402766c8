// Stand-in for the JPush SDK's PushEnvironment: the application context, set by JPushInterface.init.
package cn.jpush.android;

import android.content.Context;

public class PushEnvironment {

	public static Context context;
}
