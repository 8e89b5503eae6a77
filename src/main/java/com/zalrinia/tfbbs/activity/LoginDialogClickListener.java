/*
 * Positive button of a login prompt on PostDetailActivity; it starts MiniLoginActivity for a
 * result with request code 1. activity.context must be an Activity, because it is cast to one.
 */
package com.zalrinia.tfbbs.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

	final PostDetailActivity activity;

	LoginDialogClickListener(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.context, MiniLoginActivity.class);
		((Activity) activity.context).startActivityForResult(intent, 1);
	}
}
