/*
 * Worker-thread body that requests the profile URL with the given HTTP helper and hands the JSON
 * result to the login activity's login handler.
 */
package com.zalrinia.tfbbs.activity;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.net.HttpHelper;

class MiniLoginCookieSyncRunnable implements Runnable {
	private final HttpHelper client;
	final MiniLoginCookieHandler handler;

	MiniLoginCookieSyncRunnable(MiniLoginCookieHandler handler, HttpHelper client) {
		this.handler = handler;
		this.client = client;
	}

	@Override
	public void run() {
		this.client.fetchJson(ApiUrls.PROFILE_URL, this.handler.activity.loginHandler);
	}
}
