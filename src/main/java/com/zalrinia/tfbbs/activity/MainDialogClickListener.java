/*
 * Dialog button listener for MainActivity whose onClick is empty, so pressing the button runs no
 * code of its own.
 */
package com.zalrinia.tfbbs.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MainDialogClickListener implements OnClickListener {
	
	final MainActivity activity;
	
	MainDialogClickListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
