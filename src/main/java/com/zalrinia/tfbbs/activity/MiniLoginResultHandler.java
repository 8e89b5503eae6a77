/*
 * Completes a login from the result of the profile request. Each known error code, and empty data,
 * shows a toast and hides the loading dialog. Otherwise the profile is parsed and stored on the
 * application, the username and password are saved through LoginCheck, and the activity returns
 * result code 1 and finishes.
 */
package com.zalrinia.tfbbs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.LoginCodes;
import com.zalrinia.tfbbs.entity.User;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.utility.JSONUtils;
import com.zalrinia.tfbbs.utility.LoginCheck;

class MiniLoginResultHandler extends Handler {
	final MiniLoginActivity activity;

	MiniLoginResultHandler(MiniLoginActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.peekData();
		String data = bundle.getString("data");
		String code = bundle.getString("code");
		// A code matching none of the three is ignored, and the data is still checked.
		if (code != null) {
			if (code.equals(LoginCodes.WRONG_CREDENTIALS)) {
				Toast.makeText(this.activity.context, "用户名或者密码错误!",
						Toast.LENGTH_LONG).show();
				this.activity.loadingDialog.hide();
				return;
			} else if (code.equals(LoginCodes.LOGIN_TIMEOUT)) {
				Toast.makeText(this.activity.context, "服务器登录超时!",
						Toast.LENGTH_LONG).show();
				this.activity.loadingDialog.hide();
				return;
			} else if (code.equals(LoginCodes.HASH_CHECK_FAILED)) {
				Toast.makeText(this.activity.context, "登录hash验证失败！",
						Toast.LENGTH_LONG).show();
				this.activity.loadingDialog.hide();
				return;
			}
		}
		// Null, "" or "[]" counts as no profile.
		if (data == null || data.equals("") || data.equals("[]")) {
			Toast.makeText(this.activity.context, "获取登录信息失败!",
					Toast.LENGTH_LONG).show();
			this.activity.loadingDialog.hide();
			return;
		}
		this.activity.profile = (UserProfile) JSONUtils
				.fromJSON(data, UserProfile.class);
		User user = new User();
		((DesireApp) this.activity.context.getApplicationContext())
				.setUserProfile(this.activity.profile);
		user.setUname(this.activity.username);
		user.setUpwd(this.activity.password);
		// LoginCheck is created lazily on first use.
		if (this.activity.loginCheck == null) {
			this.activity.loginCheck = new LoginCheck(this.activity.context);
		}
		this.activity.loginCheck.saveUser(user);
		// dismissed, not hidden: the activity finishes below
		this.activity.loadingDialog.dismiss();
		// After this toast the activity reports result code 1 and finishes; each failure path
		// returns earlier and leaves the activity open.
		Toast.makeText(this.activity.context, "登录成功",
				Toast.LENGTH_SHORT).show();
		((Activity) this.activity.context).setResult(1);
		((Activity) this.activity.context).finish();
	}
}
