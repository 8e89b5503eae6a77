/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.util;

import android.content.Context;

public class SettingsUtil {
	public static int getInt(Context context, String key, int defaultValue) {
		return defaultValue;
	}
}
