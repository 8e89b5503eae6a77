/*
 * Click handler for the more screen that opens the about screen, starting AboutUsActivity through
 * an explicit intent on the screen's context.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener implements View.OnClickListener {
	final MoreActivity activity;

	AboutUsClickListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity.context, AboutUsActivity.class);
		this.activity.context.startActivity(intent);
	}
}
