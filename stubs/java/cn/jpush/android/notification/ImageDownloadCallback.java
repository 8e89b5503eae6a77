/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.notification;

import cn.jpush.android.data.PushMessage;

public class ImageDownloadCallback {
	public ImageDownloadCallback(DelayedNotifier notifier, int notificationId, PushMessage message) {
	}
}
