/*
 * Turns a login response into app state. A known error code shows its own toast and hides the
 * dialog. Otherwise a non-empty body is parsed into a UserProfile and stored on both the activity
 * and the application. The credentials are then saved through LoginCheck and the logged-in view is
 * shown. Any other result shows a failure toast.
 */
package com.zalrinia.tfbbs.activity;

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

class LoginResultHandler extends Handler {
	
	final LoginActivity activity;
	
	LoginResultHandler(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.peekData();
		String response = data.getString("data");
		String errorCode = data.getString("code");
		// A code that matches none of the three cases falls through to the body check below.
		if (errorCode != null) {
			if (errorCode.equals(LoginCodes.WRONG_CREDENTIALS)) {
				Toast.makeText(activity.context, "用户名或者密码错误!",
						Toast.LENGTH_LONG).show();
				activity.loadingDialog.hide();
				return;
			} else if (errorCode.equals(LoginCodes.TIMEOUT)) {
				Toast.makeText(activity.context, "服务器登录超时!",
						Toast.LENGTH_LONG).show();
				activity.loadingDialog.hide();
				return;
			}else if (errorCode.equals(LoginCodes.HASH_INVALID)) {
				Toast.makeText(activity.context, "登录hash验证失败！",
						Toast.LENGTH_LONG).show();
				activity.loadingDialog.hide();
				return;
			}
		}
		// A body of "[]" counts as no profile, the same as a missing or empty body.
		if (response != null && !response.equals("")
				&& !response.equals("[]")) {

			activity.userProfile = (UserProfile) JSONUtils.fromJSON(response,
					UserProfile.class);
			User user = new User();
			 ((DesireApp)activity.context.getApplicationContext()).setUserProfile(activity.userProfile);
			user.setUname(activity.username);
			user.setUpwd(activity.password);
			// LoginCheck is created on the first successful login and reused after that.
			if (activity.loginCheck == null) {
				activity.loginCheck = new LoginCheck(activity.context);
			}
			// Saves the username and password that the activity holds for this attempt.
			activity.loginCheck.saveUser(user);
			// The dialog is hidden before the view changes; every path through this method hides
			// it.
			activity.loadingDialog.hide();
			
			activity.showLoggedInView();
		} else {
			Toast.makeText(activity.context, "获取登录信息失败!",
					Toast.LENGTH_LONG).show();

			activity.loadingDialog.hide();
		}
	}
}
