/*
 * Click handler for the more screen that opens the help center, starting HelpCenterActivity
 * through an explicit intent on the screen's context.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.view.View;

class HelpCenterClickListener implements View.OnClickListener {
	final MoreActivity activity;

	HelpCenterClickListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity.context, HelpCenterActivity.class);
		this.activity.context.startActivity(intent);
	}
}
