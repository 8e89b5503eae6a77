/*
 * Receives a cookie string in a message and turns it into a cookie store for the ".forum.example"
 * domain, held by the application. It then shows the loading dialog and fetches the profile on a
 * new thread.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Handler;
import android.os.Message;

import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.net.HttpHelper;
import com.zalrinia.tfbbs.utility.CookieUtil;

class MiniLoginCookieHandler extends Handler {
	final MiniLoginActivity activity;

	MiniLoginCookieHandler(MiniLoginActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		String cookieString = msg.peekData().getString("cookie");
		HttpHelper client = new HttpHelper(this.activity.context);
		((DesireApp) this.activity.context.getApplicationContext())
				.setCookieStore(CookieUtil.string2CookieStore(cookieString,
						".forum.example"));
		this.activity.loadingDialog.show();
		new Thread(new MiniLoginCookieSyncRunnable(this,client)).start();
	}
}
