/*
 * Closes the app recommendation screen by finishing the activity when its close control is
 * clicked.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;

class AppRecommendCloseListener implements android.view.View.OnClickListener {

	final ApplicationRecommendActivity activity;

	AppRecommendCloseListener(ApplicationRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
