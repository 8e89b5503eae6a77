/*
 * Dialog button listener bound to a PublishPost; its click performs no action of its own.
 */
package com.zalrinia.tfbbs.activity;

import android.content.DialogInterface;

class PublishPostDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	final PublishPost activity;

	PublishPostDialogClickListener(PublishPost activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
