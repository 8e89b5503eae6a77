package com.zalrinia.tfbbs.activity;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.net.HttpHelper;

/**
 * Runs off the main thread so that the network fetch does not block the UI. The profile goes to
 * loginHandler.
 */
class CookieSyncRunnable implements Runnable {
	
	private final HttpHelper client;
	final LoginCookieHandler handler;
	
	CookieSyncRunnable(LoginCookieHandler handler, HttpHelper client){
		this.handler = handler;
		this.client = client;
	}
	
	@Override
	public void run() {
		client.fetchJson(ApiUrls.PROFILE_URL,
				handler.activity.loginHandler);
	}
	}
