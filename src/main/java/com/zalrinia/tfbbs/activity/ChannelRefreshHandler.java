/*
 * Handles the result of a fresh load of a Channel's first page. It resets page to 2 and replaces
 * the adapter's items with the parsed posts, creating the adapter if there is none. It then
 * installs a ChannelRefreshCallback on the list, so later pull-to-refresh requests go through the
 * same channel state.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.PostsThumWithoutPicAdapter;
import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class ChannelRefreshHandler extends Handler {

	final Channel channel;

	ChannelRefreshHandler(Channel channel) {
		super();
		this.channel = channel;
	}

	@Override
	public void handleMessage(Message msg) {
		// The reset runs before the data check, so even an empty response leaves page at 2 and the
		// next load-more asks for page 2.
		channel.page = 2;
		String data = msg.peekData().getString("data");
		if (data == null || data.equals("") || data.equals("[]")) {
			Toast.makeText(channel.context, "服务器无响应", Toast.LENGTH_LONG).show();
		} else {

			channel.pendingForums = (List<PostsThum>) JSONUtils.fromJSON(data,
					ArrayList.class, PostsThum.class);
			if (channel.forumAdapter == null) {
				channel.forumAdapter = new PostsThumWithoutPicAdapter(
						channel.pendingForums, channel.context);
				channel.contentList.setAdapter(channel.forumAdapter);
			}
			channel.forumAdapter.setItems(channel.pendingForums);
			channel.forumAdapter.notifyDataSetChanged();
			channel.contentList.setLoading(true);
			channel.newsButtonLayout.setVisibility(View.GONE);
			if (channel.contentList != null) {
				channel.contentList
						.setOnRefreshListener(new ChannelRefreshCallback(this));

			}
		}
	}
}
