/*
 * Process-wide application object holding the signed-in user's profile, a shared HTTP cookie store
 * and the activity stored in currentActivity. At start-up it runs the two f.a calls and then
 * installs CrashHandler as the default handler for uncaught exceptions on threads that have no
 * handler of their own.
 */
package com.zalrinia.tfbbs.application;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.notification.f;

import com.zalrinia.tfbbs.crash.CrashHandler;
import com.zalrinia.tfbbs.entity.UserProfile;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

public class DesireApp extends Application {

	private UserProfile userProfile;

	private CookieStore cookieStore;

	/**
	 * Read by CrashHandler, which sends its report through it, or through the application while it is null.
	 */
	public Activity currentActivity;

	/**
	 * Created on first use, so callers always get a store; after setCookieStore(null) the next
	 * call starts a fresh empty one.
	 */
	public CookieStore getCookieStore() {
		if (cookieStore == null) {
			cookieStore = new BasicCookieStore();
		}
		return cookieStore;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	public void setCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// ====== JPush
		f.a(true);
		f.a(this);

		// ====== 崩溃收集
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

}
