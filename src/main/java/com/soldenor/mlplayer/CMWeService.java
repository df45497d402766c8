/*
 * Downloads a file from the URL in the start intent onto external storage, on a background thread,
 * reporting progress in a single status-bar notification. onStartCommand reads the extras, builds
 * the target file named from a string resource plus ".apk", creates the notification and pending
 * intent, then starts a DownloadRunnable holding this service. downloadFile relies on the
 * notification, manager and pendingIntent fields, so onStartCommand must have run before it.
 */
package com.soldenor.mlplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CMWeService extends Service {
	private int titleId = 0;
	String strUrl = "";
	File fileParent = null;
	File file = null;
	NotificationManager manager = null;
	Notification notification = null;
	Intent intent = null;
	PendingIntent pendingIntent = null;

	/**
	 * Created when the service is constructed, so it is bound to the main thread's looper.
	 */
	Handler handler = new InstallHandler(this);

	/**
	 * Streams the response body into file, overwriting it, in 4 KB chunks and returns the byte
	 * count written. Only a 404 status is treated as failure; any exception, checked or not, is
	 * rethrown unchanged through sneakyThrow.
	 */
	public long downloadFile(String strUrl, File file) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			try {
				URL url = new URL(strUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("User-Agent", "PacificHttpClient");
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(20 * 1000);
				long size = 0l;
				int nTotalLength = conn.getContentLength();
				int responseCode = conn.getResponseCode();
				int nProgress = 0;

				if (responseCode == 404) {
					throw new Exception("fail!");
				}
				is = conn.getInputStream();
				fos = new FileOutputStream(file, false);
				byte[] buffer = new byte[4096];
				int length = -1;

				while ((length = is.read(buffer)) > 0) {
					fos.write(buffer, 0, length);
					size += length;
					// update the notification every 5 percent
					if ((nProgress == 0)
							|| ((int) (size * 100 / nTotalLength) - 5 > nProgress)) {
						nProgress += 5;
						notification.setLatestEventInfo(this, this
								.getString(R.string.IDS_DOWNLOADING), (int) (size
								* 100 / nTotalLength) + "%", pendingIntent);
						manager.notify(0, notification);
					}
				}
				return size;
			} finally {
				// Runs on every path, including the 404 case, so the connection and both streams
				// are released before the exception leaves.
				if (conn != null)
					conn.disconnect();
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			}
		} catch (Throwable t) {
			// the original exception is passed on unchanged
			throw CMWeService.<RuntimeException>sneakyThrow(t);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// titleId names a string resource that becomes the file name.
		titleId = intent.getIntExtra("titleId", 0);
		strUrl = intent.getStringExtra("strUrl");
		String state = Environment.getExternalStorageState();
		// The file is only set when external storage is mounted; otherwise the fields keep their
		// earlier values.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			fileParent = new File(Environment.getExternalStorageDirectory(),
					"app/download/");
			file = new File(fileParent.getPath(), getResources().getString(
					titleId)
					+ ".apk");
		}
		manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		this.intent = new Intent(this, WeUpdateFragment.class);
		// Tapping the notification launches an Intent for WeUpdateFragment.
		pendingIntent = PendingIntent.getActivity(this, 0, this.intent, 0);

		notification.icon = R.drawable.icon;
		notification.tickerText = this
				.getString(R.string.IDS_DOWNLOAD_PROCESSING);
		// Uses notification id 0, the same id downloadFile updates, so progress replaces this
		// entry instead of adding new ones.
		notification.setLatestEventInfo(this, "", "0%", pendingIntent);
		manager.notify(0, notification);
		new Thread(new DownloadRunnable(this)).start();
		// Restarted after being killed, the service gets its intent again, never null.
		return START_REDELIVER_INTENT;
	}

	/**
	 * The unchecked cast to T is erased at runtime, so the original Throwable is thrown as is
	 * without a throws clause; the RuntimeException return type only lets callers write "throw".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
