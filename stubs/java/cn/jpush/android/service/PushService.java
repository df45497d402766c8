// Stand-in for the JPush SDK's PushService: only the id of the main thread, on which the
// notification code must not download.
package cn.jpush.android.service;

import android.os.Looper;

public class PushService {

	public static long mainThreadId = Looper.getMainLooper().getThread().getId();
}
