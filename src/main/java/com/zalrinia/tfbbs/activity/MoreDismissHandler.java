/*
 * Hides the more screen's loading dialog on any message, whatever its what value or data.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Handler;
import android.os.Message;

class MoreDismissHandler extends Handler {
	final MoreActivity activity;

	MoreDismissHandler(MoreActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.loadingDialog.hide();
	}
}
