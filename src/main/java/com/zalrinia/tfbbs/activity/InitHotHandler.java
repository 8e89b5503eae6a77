/*
 * Marks the startup hot-thread load as finished and asks InitActivity to continue. A missing or
 * empty response shows a no-response toast but still sets the flag, so a failed load counts as
 * finished.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;

class InitHotHandler extends Handler {
	
	final InitActivity activity;

	InitHotHandler(InitActivity activity) {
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
		// This handler sets hotLoaded. enterMainIfReady decides whether every required flag is
		// now set.
		activity.hotLoaded = true;
		// Logs the finish time in milliseconds, which lets this load be timed against the other
		// startup loads.
		Log.v("activity", this.getClass().getName()+"hot finish time:"+new Date().getTime());
		activity.enterMainIfReady();
		

	}
}
