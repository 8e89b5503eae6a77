/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.util;

import android.content.Context;

public class PathUtil {
	public static String getMessageDir(Context context, String messageId) {
		return context.getFilesDir().getAbsolutePath() + "/push/" + messageId + "/";
	}

	public static String getMessageResourceDir(Context context, String messageId) {
		return getMessageDir(context, messageId) + "res/";
	}
}
