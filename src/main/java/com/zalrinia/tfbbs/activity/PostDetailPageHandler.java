/*
 * Appends a further page of posts to the thread already shown: parses the JSON, joins its post
 * list after the adapter's existing one and refreshes the list. An empty response means there are
 * no more pages, and noMoreLayout is shown instead.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrinia.tfbbs.adapter.PostDetailAdapter;
import com.zalrinia.tfbbs.entity.PostsDetail;
import com.zalrinia.tfbbs.entity.PostsDetailThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

class PostDetailPageHandler extends Handler {

	final PostDetailActivity activity;

	PostDetailPageHandler(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Hidden first, so the loading indicator goes away on both paths.
		activity.loadingView.setVisibility(View.GONE);
		Bundle data = msg.peekData();
		String json = data.getString("data");
		if (json == null || json.equals("") || json.equals("[]")) {
			activity.noMoreLayout.setVisibility(View.VISIBLE);
			// Returning here skips the setLoading(true) call on the list.
			return;
		}
		activity.threadInfo = JSONUtils.fromJSON(json, PostsDetailThum.class);
		activity.detailAdapter = (PostDetailAdapter) activity.listView.getAdapter();
		// 数据缓存
		PostsDetailThum cache = activity.detailAdapter.getThread();
		PostsDetail[] cachedItems = cache.getPostlist();
		PostsDetail[] loadPosts = activity.threadInfo.getPostlist();
		// Example: 10 cached posts and 5 loaded ones give an array of 15, with the new posts at
		// indexes 10 to 14.
		PostsDetail[] total = new PostsDetail[cachedItems.length
				+ loadPosts.length];
		System.arraycopy(cachedItems, 0, total, 0, cachedItems.length);
		System.arraycopy(loadPosts, 0, total, cachedItems.length,
				loadPosts.length);
		cache.setPostlist(total);
		activity.detailAdapter.setThread(cache);
		activity.detailAdapter.notifyDataSetChanged();
		activity.listView.setLoading(true);
	}
}
