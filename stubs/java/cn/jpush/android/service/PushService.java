/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.service;

public class PushService {
	public static long serviceThreadId = -1;
}
