/*
 * Converts dip to pixels, rounded: 10 dip at density 1.5 gives 15.
 */
package com.zalrinia.tfbbs.utility;

import android.content.Context;

public class DimensionUtility {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
