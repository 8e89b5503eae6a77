/*
 * Cancel-button listener for the exit dialog; its click handler is empty, so choosing it leaves
 * the activity running.
 */
package com.zalrinia.tfbbs.activity;

import android.content.DialogInterface;

class ExitCancelListener implements android.content.DialogInterface.OnClickListener  {

	final ExitConfirmActivity activity;
	
	ExitCancelListener(ExitConfirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
