/*
 * Starts a private message conversation with the user shown on TaActivity, but only for a
 * logged-in viewer. Otherwise it shows a login prompt, and the confirm button of that prompt opens
 * MiniLoginActivity.
 */
package com.zalrinia.tfbbs.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.entity.UserProfile;

class TaPrivateMessageClickListener implements View.OnClickListener {

	final TaActivity activity;

	TaPrivateMessageClickListener(TaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 查看当前用户是否已经登录,如果没有登录,提醒用户登录
		DesireApp app = (DesireApp) activity.context
				.getApplicationContext();
		// This is the logged-in user held by the application, not activity.profile, which is the
		// user being viewed.
		UserProfile userProfile = app.getUserProfile();
		if (userProfile == null) {
			new AlertDialog.Builder(activity.context)
					.setTitle("提醒").setMessage("请先登录")
					.setPositiveButton("是", new PrivateMessageLoginDialogListener(this))
					.setNegativeButton("否", null).show();
			return;
		}
		Intent intent = new Intent();
		// touid is passed as an int, the same way PMListItemClickListener passes it to the same
		// activity.
		intent.putExtra("touid", activity.profile.getUid());
		intent.putExtra("tousername", activity.profile.getUsername());
		intent.setClass(activity.context, PMDetailActivity.class);
		activity.context.startActivity(intent);
	}
}
