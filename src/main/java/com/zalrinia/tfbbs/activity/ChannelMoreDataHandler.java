/*
 * Receives the JSON result of a load-more request for a Channel's post list and appends it. An
 * empty, blank or "[]" result shows a no-more-content toast and turns off the list's loading
 * state. Otherwise the parsed posts are added to the existing adapter, or become a new adapter if
 * none exists. The channel's page counter then advances so the next request asks for the following
 * page.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.PostsThumWithoutPicAdapter;
import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class ChannelMoreDataHandler extends Handler {

	final Channel channel;

	ChannelMoreDataHandler(Channel channel) {
		super();
		this.channel = channel;
	}

	@Override
	public void handleMessage(Message msg) {
		String data = msg.peekData().getString("data");
		if (data == null || data.equals("") || data.equals("[]")) {
			Toast.makeText(channel.context, "没有更多内容", Toast.LENGTH_LONG).show();
			channel.contentList.setLoading(false);
		} else {

			channel.pendingForums = (List<PostsThum>) JSONUtils.fromJSON(data,
					ArrayList.class, PostsThum.class);
			if (channel.forumAdapter != null) {
				// The list view holds its adapter inside a HeaderViewListAdapter, so the real
				// PostsThumWithoutPicAdapter is unwrapped before its items are extended.
				HeaderViewListAdapter hadapter = (HeaderViewListAdapter) channel.contentList
						.getAdapter();
				channel.forumAdapter = (PostsThumWithoutPicAdapter) hadapter
						.getWrappedAdapter();
				List<PostsThum> bl = channel.forumAdapter.getItems();
				for (PostsThum bank : channel.pendingForums) {
					bl.add(bank);
				}
				channel.forumAdapter.setItems(bl);
				channel.forumAdapter.notifyDataSetChanged();
			} else {
				channel.forumAdapter = new PostsThumWithoutPicAdapter(
						channel.pendingForums, channel.context);
				channel.contentList.setAdapter(channel.forumAdapter);

			}
			channel.contentList.setLoading(true);
			channel.newsButtonLayout.setVisibility(View.GONE);

			channel.page++;
		}
	}
}
