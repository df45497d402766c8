// Stand-in for the JPush SDK's HttpDownloader: plain HTTP GET downloads with HttpURLConnection.
package cn.jpush.android.util;

import cn.jpush.android.notification.DownloadCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

	/**
	 * Downloads the url, trying up to tries times, intervalMs apart, each try with a timeout of
	 * timeoutSeconds. Returns the body, or null when no try got a 200 answer.
	 */
	public static byte[] downloadBytes(String url, int tries, long intervalMs, int timeoutSeconds) {
		for (int i = 0; i < tries; i++) {
			if (i > 0) {
				try {
					Thread.sleep(intervalMs);
				} catch (InterruptedException e) {
					return null;
				}
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(timeoutSeconds * 1000);
				conn.setReadTimeout(timeoutSeconds * 1000);
				try {
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;)
							body.write(buf, 0, n);
						return body.toByteArray();
					}
				} finally {
					conn.disconnect();
				}
			} catch (IOException e) {
				PushLogger.warn();
			}
		}
		return null;
	}

	/** Downloads the url into the file, then tells the callback the file's path, or null on failure. */
	public static void downloadFile(String url, String path, DownloadCallback callback) {
		byte[] bytes = downloadBytes(url, 1, 0, 30);
		callback.onDownloaded(bytes != null && FileUtils.writeBytes(path, bytes, null) ? path : null);
	}
}
