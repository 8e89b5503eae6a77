/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.util;

import cn.jpush.android.notification.ImageDownloadCallback;

public class HttpUtil {
	/** No download is made: no push server is reached. */
	public static byte[] download(String url, int retries, long timeoutMs, int bufferKb) {
		return null;
	}

	public static void downloadToFile(String url, String path, ImageDownloadCallback callback) {
	}
}
