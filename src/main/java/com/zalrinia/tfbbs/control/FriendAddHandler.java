/*
 * Handles the reply to the first friend-add request. It parses the JSON found under the "data" key
 * into PostsDetailThum and takes its formhash. It then sends the add form with PostTask to the
 * friend URL built from owner.pendingUid, and owner.replyHandler receives that reply. A null,
 * empty or "[]" reply only shows a no-response toast, and no second request is sent.
 */
package com.zalrinia.tfbbs.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.entity.Parameters;
import com.zalrinia.tfbbs.entity.PostsDetailThum;
import com.zalrinia.tfbbs.net.PostTask;
import com.zalrinia.tfbbs.utility.JSONUtils;

class FriendAddHandler extends Handler {
	final PostLinkMovementMethod owner;

	FriendAddHandler(final PostLinkMovementMethod owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.peekData();
		String jsonString = bundle.getString("data");
		// 数据不为空，按照固定格式解析获取想要的字段
		if (jsonString != null && !jsonString.equals("")
				&& !jsonString.equals("[]")) {
			PostsDetailThum hashResult = (PostsDetailThum) JSONUtils.fromJSON(jsonString,
					PostsDetailThum.class);
			String formhash = hashResult.getFormhash();
			// 组织第二次请求
			String uid = owner.pendingUid;
			// The uid in this URL is the one sendFriendRequest saved, not the one the first
			// request used.
			String url = String.format(ApiUrls.MAKE_FRIEND_URL, uid);
			Parameters map = new Parameters();
			map.add("add2submit", "true");
			map.add("add2submit_btn", "true");
			map.add("formhash", formhash);
			map.add("from", "notice");
			map.add("gid", "1");
			PostTask postRequest = new PostTask(owner.replyHandler, owner.context, map, url);
			postRequest.execute();

		} else {
			Toast.makeText(owner.context, "服务器无响应", Toast.LENGTH_LONG).show();
		}
	}
}
