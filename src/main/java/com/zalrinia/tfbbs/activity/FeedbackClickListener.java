/*
 * Click handler for the more screen that opens the feedback screen, starting FeedbackActivity
 * through an explicit intent on the screen's context.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final MoreActivity activity;

	FeedbackClickListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity.context, FeedbackActivity.class);
		this.activity.context.startActivity(intent);
	}
}
