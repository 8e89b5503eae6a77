/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.PushMessage;

public class AppUtil {
	public static Intent buildClickIntent(Context context, PushMessage message, boolean flag) {
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	public static boolean isReceiverDeclared(Context context, String className) {
		return false;
	}

	public static boolean isSilentTime(Context context) {
		return false;
	}
}
