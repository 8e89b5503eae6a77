/*
 * Click handler for the more screen that opens the recommended applications screen, starting
 * ApplicationRecommendActivity through an explicit intent on the screen's context.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.view.View;

class ApplicationRecommendClickListener implements View.OnClickListener {
	final MoreActivity activity;

	ApplicationRecommendClickListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity.context, ApplicationRecommendActivity.class);
		this.activity.context.startActivity(intent);
	}
}
