// Stand-in for the JPush SDK's PushLogger: logs through android.util.Log. The calls without a
// message log the calling method and line; verbose and debug lines only in debug mode.
package cn.jpush.android.util;

import android.util.Log;

public class PushLogger {

	private static final String TAG = "JPush";

	public static boolean debugMode = false;

	private static String caller() {
		StackTraceElement e = new Throwable().getStackTrace()[2];
		return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
	}

	public static void verbose() {
		if (debugMode)
			Log.v(TAG, caller());
	}

	public static void debug() {
		if (debugMode)
			Log.d(TAG, caller());
	}

	public static void debug(String tag, String msg) {
		if (debugMode)
			Log.d(tag, msg);
	}

	public static void info() {
		Log.i(TAG, caller());
	}

	public static void warn() {
		Log.w(TAG, caller());
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error() {
		Log.e(TAG, caller());
	}

	/** An error line with the stack that led to it. */
	public static void errorVerbose() {
		Log.e(TAG, caller(), new Throwable());
	}

	/** A warning with the stack that led to it. */
	public static void stackTrace() {
		Log.w(TAG, caller(), new Throwable());
	}
}
