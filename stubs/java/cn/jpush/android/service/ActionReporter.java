// Stand-in for the JPush SDK's ActionReporter: reports what happened to a message (an action code)
// to the push server. There is no push server here, so the report is logged.
package cn.jpush.android.service;

import android.content.Context;
import android.util.Log;

public class ActionReporter {

	public static void report(String msgId, int action, Context context) {
		Log.i("JPush", "action " + action + " for message " + msgId);
	}
}
