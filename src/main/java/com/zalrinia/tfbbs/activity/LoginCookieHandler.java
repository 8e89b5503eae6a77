/*
 * Takes a cookie string from a message and installs it as the application's cookie store for the
 * forum domain. It then shows the loading dialog and starts a background thread that fetches the
 * profile with a new HttpHelper.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.net.HttpHelper;
import com.zalrinia.tfbbs.utility.CookieUtil;

class LoginCookieHandler extends Handler {
	
	final LoginActivity activity;
	
	LoginCookieHandler(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		Bundle data = msg.peekData();
		String cookie = data.getString("cookie");
		// The client is created here on the handler's thread and handed to the runnable, which
		// uses it off that thread.
		HttpHelper client = new HttpHelper(activity.context);
		((DesireApp)activity.context.getApplicationContext()).setCookieStore(CookieUtil
				.string2CookieStore(cookie, ".forum.example"));
		activity.loadingDialog.show();

		new Thread(new CookieSyncRunnable(this,client)).start();

	}
}
