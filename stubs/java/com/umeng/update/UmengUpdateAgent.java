// Stand-in for the Umeng update SDK's UmengUpdateAgent: there is no update server here, and this
// build is the newest, so a check answers "no update" (status 1).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener updateListener = null;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	/** null removes the listener. */
	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** Checks for an update; the listener, if any, gets the status on the main looper. */
	public static void update(Context context) {
		final UmengUpdateListener listener = updateListener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onUpdateReturned(1, null);
			}
		});
	}

	/** Asks the user whether to install the update the response describes. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		// Both buttons only close the dialog here, unlike Umeng's, which downloads the update on
		// confirm.
		new AlertDialog.Builder(context)
				.setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
