/*
 * Runnable that reads the user's app map once, passes it with each recommendation to
 * markInstalled, then sends message 1 to the activity's handler to signal that the pass is
 * finished.
 */
package com.zalrinia.tfbbs.activity;

import com.zalrinia.tfbbs.entity.ApplicationRecommendInfo;

import java.util.Map;

class AppRecommendLoadTask implements Runnable {

	final ApplicationRecommendActivity activity;

	AppRecommendLoadTask(ApplicationRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map userap = activity.getUserAppMap();

		for (ApplicationRecommendInfo appinfo : activity.recommendations) {
			activity.markInstalled(userap, appinfo);
		}

		activity.handler.sendEmptyMessage(1);
	}

}
