/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.service;

import android.content.Context;

public class PushStatistics {
	/** Nothing is reported: no push server is reached. */
	public static void report(String messageId, int code, Context context) {
	}
}
