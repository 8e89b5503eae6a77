/*
 * Stand-in for the push SDK (not served by any registry): the application context it keeps.
 */
package cn.jpush.android;

import android.content.Context;

public class PushContext {
	public static Context appContext;
}
