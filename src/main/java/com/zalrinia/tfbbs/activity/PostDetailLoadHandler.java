/*
 * Handles the first load of a thread: parses the JSON into threadInfo, shows the reply bar and
 * hands the data to showDetail for display.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalrinia.tfbbs.entity.PostsDetailThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

class PostDetailLoadHandler extends Handler {

	final PostDetailActivity activity;

	PostDetailLoadHandler(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle data = msg.peekData();
		String json = data.getString("data");
		// On an empty response only a toast appears; threadInfo and replyLayout keep their earlier
		// state.
		if (json == null || json.equals("") || json.equals("[]")) {
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_LONG).show();
			return;
		}
		activity.threadInfo = JSONUtils.fromJSON(json, PostsDetailThum.class);
		activity.replyLayout.setVisibility(View.VISIBLE);
		activity.showDetail(activity.threadInfo);
	}
}
