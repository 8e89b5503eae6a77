/*
 * Reads and writes the stored user name and password in the app's private preferences. It reports
 * login state in two ways: checkLogin by whether both stored values are non-empty, and isLogin by
 * whether the application holds a user profile.
 */
package com.zalrinia.tfbbs.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.AppConfig;
import com.zalrinia.tfbbs.entity.User;

/**
 * 保存的登录凭据与当前登录状态。
 */
public class LoginCheck {

	private final Context context;

	public LoginCheck(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 是否保存有用户名和密码 */
	public boolean checkLogin() {
		User user = getUser();
		return !user.getUname().equals("") && !user.getUpwd().equals("");
	}

	public User getUser() {
		User user = new User();
		// Missing keys read as empty strings, so checkLogin compares against "" and never gets
		// null from these reads.
		user.setUname(prefs().getString("uname", ""));
		user.setUpwd(prefs().getString("upwd", ""));
		return user;
	}

	/** 没有用户名的用户（如刷新个人资料时）不覆盖已保存的凭据 */
	public void saveUser(User user) {
		if (user.getUname() == null || user.getUname().length() == 0) {
			return;
		}
		prefs().edit().putString("uname", user.getUname())
				.putString("upwd", user.getUpwd()).commit();
	}

	/** 当前是否已登录（已取到个人资料） */
	public boolean isLogin() {
		return ((DesireApp) context.getApplicationContext()).getUserProfile() != null;
	}

	public void Logout() {
		// Only the stored credentials are removed; the profile held by the application, and with
		// it isLogin, stays as it is.
		prefs().edit().remove("uname").remove("upwd").commit();
	}
}
