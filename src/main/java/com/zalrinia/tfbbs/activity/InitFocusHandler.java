/*
 * Marks the startup focus load as finished whether or not the server answered, then asks
 * InitActivity whether it can enter the main screen. A missing or empty response only adds a
 * toast.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;

class InitFocusHandler extends Handler {
	
	final InitActivity activity;

	InitFocusHandler(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.peekData();
		String response = data.getString("data");

		if (response == null || response.equals("")) {
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_LONG)
					.show();
		} 
		// The flag is set on failure too, so a failed load still counts as done when
		// enterMainIfReady checks.
		activity.focusLoaded = true;
		Log.v("activity", this.getClass().getName()+"focus finish time:"+new Date().getTime());
		activity.enterMainIfReady();
		

	}
}
