/*
 * Login prompt dialog button for a Channel: it opens MiniLoginActivity for a result with request
 * code 1. The channel's context must be an Activity for the cast to succeed.
 */
package com.zalrinia.tfbbs.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginPromptClickListener implements
		android.content.DialogInterface.OnClickListener {

	final Channel channel;

	LoginPromptClickListener(Channel channel) {
		this.channel = channel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(channel.context, MiniLoginActivity.class);
		((android.app.Activity) channel.context).startActivityForResult(intent,
				1);
	}

}
