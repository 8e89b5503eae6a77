/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.data.PushMessage;

public class AsyncNotifier implements Runnable {
	private Context context;
	private PushMessage message;

	public AsyncNotifier(Context context, PushMessage message) {
		this.context = context;
		this.message = message;
	}

	public void run() {
		NotificationHelper.dispatchNotification(context, message);
	}
}
