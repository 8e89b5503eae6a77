package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.utility.JSONUtils;

/**
 * Stores the parsed profile on the application object; on a refused login (a "code"), an empty
 * response or "[]" there is none. Either way the login check is finished.
 */
class InitUserHandler extends Handler {
	
	final InitActivity activity;

	InitUserHandler(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.peekData();
		String response = data.getString("data");

		if (data.getString("code") == null && response != null && !response.equals("") && !response.equals("[]")) {
			UserProfile profile = (UserProfile) JSONUtils.fromJSON(response,
					UserProfile.class);
			 ((DesireApp) activity.context.getApplicationContext()).setUserProfile(profile);
		} 
		activity.loginChecked = true;
		activity.enterMainIfReady();

	}
}
