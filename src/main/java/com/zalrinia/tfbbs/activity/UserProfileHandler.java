/*
 * Receives the viewed user's profile JSON, stores it in activity.profile and renders it;
 * loadingDialog is closed on both success and failure.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.utility.JSONUtils;

class UserProfileHandler extends Handler {

	final TaActivity activity;

	UserProfileHandler(TaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle data = msg.peekData();
		String json = data.getString("data");
		if (json == null || json.equals("") || json.equals("[]")) {
			Toast.makeText(activity.context, "获取用户信息失败,服务器无响应!",
					Toast.LENGTH_LONG).show();
			activity.loadingDialog.hide();
			return;
		}
		// The other TaActivity listeners read profile, so they work only after this step has
		// succeeded.
		activity.profile = JSONUtils.fromJSON(json, UserProfile.class);
		activity.loadingDialog.hide();
		// 显示在界面上
		activity.renderProfile();
	}
}
