/*
 * Closes the help screen by finishing HelpCenterActivity when its close control is clicked.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;

class HelpCloseListener implements android.view.View.OnClickListener {

	final HelpCenterActivity activity;

	HelpCloseListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
