/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.notification;

public class NotificationStyleFactory {
	public static NotificationStyle getStyle(int builderId) {
		return new NotificationStyle();
	}

	public static boolean isCustomStyle(int builderId) {
		return false;
	}
}
