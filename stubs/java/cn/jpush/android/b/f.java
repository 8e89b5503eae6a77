/*
 * Stand-in for the push SDK's service switch (not served by any registry): it keeps whether
 * push is stopped for the app; no push server is reached.
 */
package cn.jpush.android.b;

import android.content.Context;

import cn.jpush.android.PushContext;

public class f {
	public static boolean stopped;

	/** Reports that the app came to the front. */
	public static void a(Context context) {
		PushContext.appContext = context.getApplicationContext();
	}

	/** Resumes push. */
	public static void b(Context context) {
		stopped = false;
	}

	/** Stops push. */
	public static void c(Context context) {
		stopped = true;
	}
}
