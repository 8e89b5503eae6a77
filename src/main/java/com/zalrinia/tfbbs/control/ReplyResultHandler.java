/*
 * Handles the reply to the second friend-add request. It hides the shared progress dialog, then
 * parses the JSON under "data" into ReplyResult and shows its messagestr in a dialog. A null,
 * empty or "[]" reply shows a no-response toast instead.
 */
package com.zalrinia.tfbbs.control;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zalrinia.tfbbs.entity.ReplyResult;
import com.zalrinia.tfbbs.utility.JSONUtils;

class ReplyResultHandler extends Handler {
	final PostLinkMovementMethod owner;

	ReplyResultHandler(final PostLinkMovementMethod owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Hidden first so the dialog closes on both branches; this expects getInstance to have set
		// the static dialog already.
		PostLinkMovementMethod.progressDialog.hide();
		Bundle bundle = msg.peekData();
		String jsonString = bundle.getString("data");
		if (jsonString != null && !jsonString.equals("")
				&& !jsonString.equals("[]")) {
			Log.i("post", jsonString);
			// 数据不为空，按照固定格式解析获取想要的字段
			ReplyResult replyresult = (ReplyResult) JSONUtils.fromJSON(jsonString,
					ReplyResult.class);
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
			builder.setTitle("提醒")
					.setMessage(replyresult.getMessagestr())
					.setPositiveButton("是", null).setNegativeButton("否", null)
					.show();
		} else {
			Toast.makeText(owner.context, "服务器无响应", Toast.LENGTH_LONG).show();
		}
	}

}
