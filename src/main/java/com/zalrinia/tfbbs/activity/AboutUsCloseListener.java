/*
 * Click handler that closes the about screen by finishing the activity it was built with.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;

class AboutUsCloseListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsCloseListener(AboutUsActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
