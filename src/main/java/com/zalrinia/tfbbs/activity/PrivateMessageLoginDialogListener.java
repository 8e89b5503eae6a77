/*
 * Positive button of the login prompt raised by TaPrivateMessageClickListener; it reaches the
 * TaActivity context through that listener and starts MiniLoginActivity for a result with request
 * code 1.
 */
package com.zalrinia.tfbbs.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class PrivateMessageLoginDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final TaPrivateMessageClickListener parent;

	PrivateMessageLoginDialogListener(TaPrivateMessageClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(parent.activity.context, MiniLoginActivity.class);
		((Activity) parent.activity.context).startActivityForResult(i, 1);
	}
}
