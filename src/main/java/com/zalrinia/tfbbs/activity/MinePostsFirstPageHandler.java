/*
 * Handles the first page of the posts list. A non-empty result is parsed into the activity's items
 * and rendered by refreshPosts with the activity's postThumb, then the loading view is hidden and
 * the page number advances. Null, "" or "[]" hides the loading view and shows the empty view
 * instead, leaving the page number unchanged.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class MinePostsFirstPageHandler extends Handler {
	final MinePostsActivity activity;

	MinePostsFirstPageHandler(MinePostsActivity a) {
		activity = a;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		Bundle bundle = msg.peekData();
		String data = bundle.getString("data");
		if (data != null && !data.equals("") && !data.equals("[]")) {
			this.activity.items = (List<PostsThum>) JSONUtils.fromJSON(data,
					ArrayList.class, PostsThum.class);
			this.activity.refreshPosts(this.activity.postThumb);
			this.activity.loadingView.setVisibility(View.GONE);
			this.activity.pageNo = this.activity.pageNo + 1;
		} else {
			this.activity.loadingView.setVisibility(View.GONE);
			this.activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
