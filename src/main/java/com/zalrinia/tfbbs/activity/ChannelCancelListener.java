/*
 * Dialog button listener for a Channel whose click handler is empty, so the button does nothing
 * beyond the dialog's own behaviour.
 */
package com.zalrinia.tfbbs.activity;

import android.content.DialogInterface;

class ChannelCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final Channel channel;

	ChannelCancelListener(Channel channel) {
		this.channel = channel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
