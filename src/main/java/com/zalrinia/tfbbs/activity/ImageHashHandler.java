/*
 * Handles the server's hash response before an image upload. It parses the response into
 * activity.formHash and, when a user is logged in, starts a PicUploadTask that sends pendingImages
 * with the hash and the user's uid. formHash stays on the activity, and PostSubmitHandler later
 * reads its form hash for the post.
 */
package com.zalrinia.tfbbs.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.entity.Hash;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.net.PicUploadTask;
import com.zalrinia.tfbbs.utility.JSONUtils;

class ImageHashHandler extends Handler {

	final PublishPost activity;

	ImageHashHandler(PublishPost activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle data = msg.peekData();
		String json = data.getString("data");
		activity.imageDialog.hide();
		if (json == null || json.equals("") || json.equals("[]")) {
			Toast.makeText(activity.activity, "服务器无响应,图片校验失败~",
					Toast.LENGTH_LONG).show();
			return;
		}
		activity.formHash = JSONUtils.fromJSON(json, Hash.class);
		String uploadHash = activity.formHash.getHash();
		DesireApp app = (DesireApp) activity.activity.getApplicationContext();
		UserProfile profile = app.getUserProfile();
		// Without a logged-in profile no upload starts; both dialog buttons have null listeners
		// and only close the dialog.
		if (profile == null) {
			new AlertDialog.Builder(activity.activity).setTitle("提醒")
					.setMessage("请先登录")
					.setPositiveButton("是", null)
					.setNegativeButton("否", null).show();
		} else {
			// The list is cleared before the task receives it, so entries from an earlier upload
			// are not sent again as attachnew keys by PostSubmitHandler.
			activity.forumNavList.clear();
			// 上传参数: 服务器返回的hash 与 当前用户Uid
			PicUploadTask task = new PicUploadTask(activity.forumHandler, activity.uploadUrl,
					activity.activity, activity.pendingImages, activity.forumNavList);
			task.execute(uploadHash, "" + profile.getUid());
		}
	}
}
