/*
 * Fetches the next page of a thread's posts: shows loadingView, stores the built URL in pageUrl
 * and lets threadHandler receive the result.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.callback.RefreshListener;
import com.zalrinia.tfbbs.net.JsonLoadTask;

import java.text.MessageFormat;

class PostDetailLoadMoreListener implements RefreshListener {

	final PostDetailActivity activity;

	PostDetailLoadMoreListener(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// page is advanced before the URL is built, so from page 1 this asks for page 2; nothing
		// here rolls it back if the request fails.
		activity.page++;
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.pageUrl = MessageFormat.format(ApiUrls.POST_DETAIL_URL,
				activity.tid, activity.page);
		JsonLoadTask task = new JsonLoadTask(activity.threadHandler,
				activity.pageUrl, activity.context);
		task.execute();
	}
}
