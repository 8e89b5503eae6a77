/*
 * Stand-in for the push SDK's entry point (not served by any registry): it starts the push
 * service for the app and names the broadcast actions and extra keys that MyReceiver reads.
 * No push server is reached.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.PushContext;

public class f {
	/** Action: the device got its registration id. */
	public static final String a_3 = "cn.jpush.android.intent.REGISTRATION";
	/** Action: the registration id was dropped. */
	public static final String b = "cn.jpush.android.intent.UNREGISTRATION";
	/** Action: a custom message came in. */
	public static final String e = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	/** Action: a notification was shown. */
	public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	/** Action: the user opened a notification. */
	public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** Extra: the registration id. */
	public static final String k = "cn.jpush.android.REGISTRATION_ID";
	/** Extra: the custom message text. */
	public static final String q = "cn.jpush.android.MESSAGE";
	/** Extra: the notification's extras, a JSON text. */
	public static final String t = "cn.jpush.android.EXTRA";
	/** Extra: the notification id, an int. */
	public static final String u = "cn.jpush.android.NOTIFICATION_ID";

	public static boolean debug;

	/** Turns the SDK's debug logging on or off. */
	public static void a(boolean debugMode) {
		debug = debugMode;
	}

	/** Starts the push service for this app. */
	public static void a(Context context) {
		PushContext.appContext = context.getApplicationContext();
	}
}
