package com.zalrinia.tfbbs.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirm button of the exit dialog: closes the top screen, and with it the app.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final Activity activity;

	ExitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Climbs to the activity with no parent, so the outermost host is the one finished.
		Activity top = activity;
		while (top.getParent() != null) {
			top = top.getParent();
		}
		top.finish();
	}
}
