/*
 * Handles the server's answer to a reply and shows its message. When the user is logged in and the
 * reply succeeded, it appends the locally held pendingReply to the displayed thread instead of
 * reloading the thread. The reply dialog is hidden on every path.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.PostDetailAdapter;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.entity.PostsDetail;
import com.zalrinia.tfbbs.entity.PostsDetailThum;
import com.zalrinia.tfbbs.entity.ReplyResult;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.utility.JSONUtils;

class PostReplyHandler extends Handler {

	final PostDetailActivity activity;

	PostReplyHandler(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle b = msg.peekData();
		String json = b.getString("data");
		if (json == null || json.equals("") || json.equals("[]")) {
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_LONG).show();
			activity.replyDialog.hide();
			return;
		}
		ReplyResult m = JSONUtils.fromJSON(json, ReplyResult.class);
		Toast.makeText(activity.context, m.getMessagestr(), Toast.LENGTH_LONG)
				.show();
		DesireApp app = (DesireApp) activity.context.getApplicationContext();
		UserProfile profile = app.getUserProfile();
		// Success requires messageval to equal post_reply_succeed exactly; any other value leaves
		// the thread list unchanged, though the server's message is still shown.
		boolean success = m.getMessageval().equals("post_reply_succeed") ? true
				: false;
		if (profile != null && success) {
			activity.detailAdapter = (PostDetailAdapter) activity.listView
					.getAdapter();
			PostsDetailThum cache = activity.detailAdapter.getThread();
			PostsDetail[] cachedItems = cache.getPostlist();
			// The appended post is activity.pendingReply, not anything from the response, so the
			// activity must set it before sending.
			PostsDetail[] newItem = { activity.pendingReply };
			PostsDetail[] total = new PostsDetail[cachedItems.length
					+ newItem.length];
			// Example: 20 cached posts give a 21-element array with the new reply at index 20.
			System.arraycopy(cachedItems, 0, total, 0, cachedItems.length);
			System.arraycopy(newItem, 0, total, cachedItems.length,
					newItem.length);
			cache.setPostlist(total);
			activity.detailAdapter.setThread(cache);
			activity.detailAdapter.notifyDataSetChanged();
			// Selecting total.length - 1 scrolls the list to the reply that was just added.
			activity.listView.setSelection(total.length - 1);
		}
		// Text clearing runs on success and failure, but not when the reply was empty, so the text
		// can be sent again.
		activity.replyDialog.hide();
		activity.replyEditText.setText("");
		Log.i("post", json);
	}
}
