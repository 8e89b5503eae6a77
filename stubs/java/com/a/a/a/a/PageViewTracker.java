/*
 * Stand-in for the page-view analytics SDK (an outside analytics service, not served by any
 * registry): it counts each page's visits on this device; nothing is sent anywhere.
 */
package com.a.a.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PageViewTracker {
	public static Map views = new HashMap();
	public static String current;

	/** A page came to the front: one more view of it. */
	public static void onResume(Context context) {
		current = context.getClass().getName();
		Integer count = (Integer) views.get(current);
		views.put(current, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
	}

	/** The page left the front. */
	public static void onPause(Context context) {
		current = null;
	}
}
