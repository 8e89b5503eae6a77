/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;

public class DelayedNotifier extends Handler {
	public DelayedNotifier(Looper looper, Notification notification, NotificationManager manager) {
		super(looper);
	}
}
