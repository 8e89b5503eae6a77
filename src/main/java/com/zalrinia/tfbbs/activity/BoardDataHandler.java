/*
 * Receives the board list JSON under the bundle key "data", closes forumDialog, and either opens
 * the forum picker with that JSON or shows a short failure toast.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BoardDataHandler extends Handler {

	final PublishPost activity;

	BoardDataHandler(PublishPost activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.peekData();
		String json = data.getString("data");
		// The dialog is hidden before the check, so it closes on failure as well as on success.
		activity.forumDialog.hide();
		if (json == null || json.equals("") || json.equals("[]")) {
			Toast.makeText(activity.activity, "板块数据获取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.showForumPicker(json);
	}
}
