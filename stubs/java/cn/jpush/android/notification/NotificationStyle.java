/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.notification;

import android.app.Notification;

import java.util.Map;

public class NotificationStyle {
	public String getStyleName() {
		return "";
	}

	public Notification createNotification(String content, Map extras) {
		return null;
	}
}
