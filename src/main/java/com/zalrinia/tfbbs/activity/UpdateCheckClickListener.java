/*
 * Starts the activity's update check task on a new thread on every click and shows the loading
 * dialog while it runs.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;

class UpdateCheckClickListener implements View.OnClickListener {
	final MoreActivity activity;

	UpdateCheckClickListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		new Thread(this.activity.updateCheckTask).start();
		this.activity.loadingDialog.show();
	}
}
