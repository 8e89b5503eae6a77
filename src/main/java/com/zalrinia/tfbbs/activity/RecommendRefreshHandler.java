/*
 * Redraws the recommendation list adapter whenever any message arrives; the message itself is not
 * read.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Handler;
import android.os.Message;

class RecommendRefreshHandler extends Handler {

	final ApplicationRecommendActivity activity;

	RecommendRefreshHandler(ApplicationRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message m) {
		activity.adapter.notifyDataSetChanged();
	};
}
